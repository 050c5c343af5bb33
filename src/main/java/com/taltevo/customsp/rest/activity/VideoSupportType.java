package com.taltevo.customsp.rest.activity;

/**
 * Which video modes an activity category allows.
 */
public enum VideoSupportType {
    NO_SUPPORT((byte) 0),
    VIDEO_ONLY((byte) 1),
    VIDEO_BOTH((byte) 2);

    private final byte code;

    VideoSupportType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static VideoSupportType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (VideoSupportType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
