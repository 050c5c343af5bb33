/*
 * Maps each status to a fixed byte code, VALID to 1 and SYNCING to 2, and getCode boxes that code
 * into a Byte.
 */
package com.taltevo.aclink.rest.aclink.yunding;

/**
 * Status of a door password.
 */
public enum CodeStatusEnum {

    VALID((byte) 1),
    SYNCING((byte) 2);

    private final byte code;

    CodeStatusEnum(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
