package com.taltevo.rest.group;

/**
 * Kinds of clubs (groups with a forum).
 */
public enum ClubType {

    NORMAL((byte) 0),
    GUILD((byte) 1);

    private final byte code;

    ClubType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static ClubType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ClubType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
