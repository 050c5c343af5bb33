package com.taltevo.rest.group;

/**
 * Whether a group is public or private.
 */
public enum GroupPrivacy {

    PUBLIC((byte) 0),
    PRIVATE((byte) 1);

    private final byte code;

    GroupPrivacy(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GroupPrivacy fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GroupPrivacy item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
