package com.taltevo.aclink.rest.aclink;

/**
 * Result of uploading a face photo for a user.
 */
public enum SetPhotoStatus {

    NOAUTH((byte) 0);

    private final byte code;

    SetPhotoStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
