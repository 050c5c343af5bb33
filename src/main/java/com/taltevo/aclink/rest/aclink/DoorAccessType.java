package com.taltevo.aclink.rest.aclink;

/**
 * Kind of door access device.
 */
public enum DoorAccessType {

    ZLACLINK_WIFI((byte) 0),
    ZLACLINK_NOWIFI((byte) 1),
    ACLINK_ZL_GROUP((byte) 2),
    ZUOLIN_V3((byte) 3),
    ZLACLINK_UNION((byte) 4),
    WEIGEN((byte) 5),
    WEIGEN_UNION((byte) 6),
    MOREDIAN((byte) 7);

    private final byte code;

    DoorAccessType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static DoorAccessType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (DoorAccessType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
