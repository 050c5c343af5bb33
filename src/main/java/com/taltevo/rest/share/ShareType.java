package com.taltevo.rest.share;

/**
 * Kind of thing shared, sent as a byte code.
 */
public enum ShareType {
    POST((byte) 1);

    private final Byte code;

    ShareType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
