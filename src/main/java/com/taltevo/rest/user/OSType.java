package com.taltevo.rest.user;

/**
 * Operating system of the client.
 */
public enum OSType {
    Android((byte) 1);

    private final byte code;

    OSType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
