package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Risk level of a recognition alarm.
 */
public enum AlarmLevel {

    LOW((byte) 0),
    MIDDLE((byte) 1),
    HIGH((byte) 2);

    private final byte code;

    AlarmLevel(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
