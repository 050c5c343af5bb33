package com.taltevo.rest.hotTag;

/**
 * Kind of content a hot tag belongs to, sent as a string code.
 */
public enum HotTagServiceType {
    TOPIC("topic"),
    ACTIVITY("activity"),
    POLL("poll");

    private final String code;

    HotTagServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
