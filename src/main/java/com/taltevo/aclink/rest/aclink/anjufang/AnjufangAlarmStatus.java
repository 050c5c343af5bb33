package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Handling status of a recognition alarm; WHOLE filters on any status.
 */
public enum AnjufangAlarmStatus {

    UNHANDLE((byte) 0),
    DEALING((byte) 1),
    WHOLE((byte) 2);

    private final byte code;

    AnjufangAlarmStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
