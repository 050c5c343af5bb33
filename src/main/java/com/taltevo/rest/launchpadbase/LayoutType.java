package com.taltevo.rest.launchpadbase;

/**
 * Types of main tab layouts.
 */
public enum LayoutType {

    WORKPLATFORM((byte) 1),
    COMMUNITY((byte) 2),
    COMMUNITY_TRANSFER((byte) 3),
    NAV_LUCENCY((byte) 4),
    NAV_STATIC((byte) 5),
    NAV_OPAQUE((byte) 6),
    TAB((byte) 7);

    private final byte code;

    LayoutType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static LayoutType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (LayoutType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
