package com.taltevo.customsp.rest.relocation;

/**
 * How relocation items are entered; STANDARD items come with an image each.
 */
public enum RelocationUploadType {
    STANDARD((byte) 0);

    private final byte code;

    RelocationUploadType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
