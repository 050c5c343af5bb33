package com.taltevo.customsp.rest.forum;

/**
 * Status of a post; an INACTIVE post has been deleted.
 */
public enum PostStatus {
    INACTIVE((byte) 0);

    private final byte code;

    PostStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static PostStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PostStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
