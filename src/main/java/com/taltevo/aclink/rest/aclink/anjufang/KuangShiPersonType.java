package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Kind of person recognized; CUSTOM is a resident.
 */
public enum KuangShiPersonType {

    CUSTOM((byte) 0);

    private final byte code;

    KuangShiPersonType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
