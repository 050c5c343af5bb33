package com.taltevo.customsp.rest.activity;

/**
 * Whether a single activity offers live video.
 */
public enum ActivityVideoSupportType {
    NO((byte) 0),
    YES((byte) 1);

    private final byte code;

    ActivityVideoSupportType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
