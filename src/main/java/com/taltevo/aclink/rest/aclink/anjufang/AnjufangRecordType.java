package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * How the person of an alarm was recognized.
 */
public enum AnjufangRecordType {

    QR((byte) 0),
    FACE((byte) 1);

    private final byte code;

    AnjufangRecordType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
