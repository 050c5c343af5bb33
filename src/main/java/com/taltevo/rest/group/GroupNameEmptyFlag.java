package com.taltevo.rest.group;

/**
 * Whether a group chat had no name set by a user (its name is then made from its members).
 */
public enum GroupNameEmptyFlag {

    NO_EMPTY((byte) 0),
    EMPTY((byte) 1);

    private final byte code;

    GroupNameEmptyFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GroupNameEmptyFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GroupNameEmptyFlag item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
