package com.taltevo.rest.statistics.terminal;

/**
 * User activity reported to terminal statistics, sent as a string code.
 */
public enum ActivityStrType {
    START("start"),
    LOGON("logon");

    private final String code;

    ActivityStrType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
