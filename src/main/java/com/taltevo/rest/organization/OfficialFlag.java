package com.taltevo.rest.organization;

/**
 * Whether content or a user is official.
 */
public enum OfficialFlag {
    YES((byte) 1);

    private final byte code;

    OfficialFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
