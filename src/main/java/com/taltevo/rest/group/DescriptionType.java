package com.taltevo.rest.group;

/**
 * Format of a group's description.
 */
public enum DescriptionType {

    RICH_TEXT((byte) 1);

    private final byte code;

    DescriptionType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static DescriptionType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (DescriptionType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
