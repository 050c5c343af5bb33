/*
 * Enum of face photo upload methods, with one constant, ADMIN, coded 0.
 */
package com.taltevo.aclink.rest.aclink.face;

/**
 * Who uploaded a face photo.
 */
public enum PhotoUploadMethodType {

    ADMIN((byte) 0);

    private final byte code;

    PhotoUploadMethodType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
