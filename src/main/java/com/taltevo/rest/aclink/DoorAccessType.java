package com.taltevo.rest.aclink;

/**
 * Hardware type of a door access device, sent as a byte code.
 */
public enum DoorAccessType {
    ZLACLINK_WIFI((byte) 0), ZLACLINK_NOWIFI((byte) 1), ACLINK_ZL_GROUP((byte) 2), ZUOLIN_V3((byte) 3),
    ZLACLINK_UNION((byte) 4), WEIGEN((byte) 5), WEIGEN_UNION((byte) 6);

    private final byte code;

    DoorAccessType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
