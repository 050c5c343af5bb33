package com.taltevo.customsp.rest.ui.forum;

/**
 * Whether a post shows its media in the media display mode.
 */
public enum MediaDisplayFlag {
    NO((byte) 0);

    private final byte code;

    MediaDisplayFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
