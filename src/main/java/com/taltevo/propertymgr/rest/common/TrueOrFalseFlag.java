package com.taltevo.propertymgr.rest.common;

/**
 * A yes/no flag as the server stores it: FALSE is 0, TRUE is 1.
 */
public enum TrueOrFalseFlag {
    FALSE((byte) 0), TRUE((byte) 1);

    private final byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
