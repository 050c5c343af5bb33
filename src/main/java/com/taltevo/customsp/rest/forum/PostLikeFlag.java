package com.taltevo.customsp.rest.forum;

/**
 * Whether the current user likes a post.
 */
public enum PostLikeFlag {
    NONE((byte) 0),
    LIKE((byte) 1);

    private final byte code;

    PostLikeFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
