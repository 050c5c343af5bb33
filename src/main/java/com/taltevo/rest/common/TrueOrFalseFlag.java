package com.taltevo.rest.common;

/**
 * A yes/no flag as sent by the server: 0 for false, 1 for true.
 */
public enum TrueOrFalseFlag {

    FALSE((byte) 0),
    TRUE((byte) 1);

    private final byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (TrueOrFalseFlag item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
