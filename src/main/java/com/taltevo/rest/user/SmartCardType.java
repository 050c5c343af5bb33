package com.taltevo.rest.user;

/**
 * Function of a smart card.
 */
public enum SmartCardType {
    SMART_CARD_ACLINK((byte) 1),
    SMART_CARD_PAY((byte) 2);

    private final byte code;

    SmartCardType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static SmartCardType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SmartCardType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
