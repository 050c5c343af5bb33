package com.taltevo.customsp.rest.news;

/**
 * Whether a news item is pinned to the top.
 */
public enum NewsTopFlag {
    TOP((byte) 1);

    private final byte code;

    NewsTopFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
