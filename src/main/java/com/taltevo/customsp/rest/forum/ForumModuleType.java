package com.taltevo.customsp.rest.forum;

/**
 * The module a forum post belongs to.
 */
public enum ForumModuleType {
    FORUM((byte) 0),
    ACTIVITY((byte) 1);

    private final byte code;

    ForumModuleType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static ForumModuleType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ForumModuleType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
