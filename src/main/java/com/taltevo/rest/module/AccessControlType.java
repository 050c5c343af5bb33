package com.taltevo.rest.module;

/**
 * Access requirement of a module entry, sent as a byte code; LOGON needs a signed-in user.
 */
public enum AccessControlType {
    LOGON((byte) 1);

    private final Byte code;

    AccessControlType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
