package com.taltevo.aclink.rest.aclink;

/**
 * Cause of a face photo sync error. Codes 2 (network) and 3 (server) are not named here, so SUCCESS comes after them.
 */
public enum PhotoErrorType {

    PHOTO((byte) 0),
    DOOR((byte) 1),
    SUCCESS((byte) 4);

    private final byte code;

    PhotoErrorType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
