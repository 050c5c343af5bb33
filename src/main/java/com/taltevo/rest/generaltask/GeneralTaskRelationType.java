package com.taltevo.rest.generaltask;

/**
 * Relation of the current user to a general task.
 */
public enum GeneralTaskRelationType {
    TODO_LIST((byte) 1),
    DONE_LIST((byte) 2),
    APPLY((byte) 3),
    SUPERVISE((byte) 4),
    CARBON_COPY((byte) 5);

    private final byte code;

    GeneralTaskRelationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static GeneralTaskRelationType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralTaskRelationType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
