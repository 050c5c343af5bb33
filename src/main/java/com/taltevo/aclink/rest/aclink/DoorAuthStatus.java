package com.taltevo.aclink.rest.aclink;

/**
 * Whether a door authorization is still valid.
 */
public enum DoorAuthStatus {

    INVALID((byte) 0),
    VALID((byte) 1);

    private final byte code;

    DoorAuthStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
