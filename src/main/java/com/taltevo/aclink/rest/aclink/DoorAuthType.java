package com.taltevo.aclink.rest.aclink;

/**
 * Kind of door authorization: permanent, temporary or visitor.
 */
public enum DoorAuthType {

    FOREVER((byte) 0),
    TEMPERATE((byte) 1),
    LINGLING_VISITOR((byte) 2);

    private final byte code;

    DoorAuthType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
