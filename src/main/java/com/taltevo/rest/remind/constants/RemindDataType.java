package com.taltevo.rest.remind.constants;

/**
 * Kind of a reminder with respect to repetition.
 */
public enum RemindDataType {

    REPEATED_REMIND((byte) 1),
    REPEATED_TO_NORMAL_REMIND((byte) 2);

    private final byte code;

    RemindDataType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static RemindDataType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (RemindDataType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
