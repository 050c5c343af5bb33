package com.taltevo.aclink.rest.aclink;

/**
 * Whether a door is an entrance or an exit.
 */
public enum AclinkEnterStatus {

    IN((byte) 0),
    OUT((byte) 1);

    private final byte code;

    AclinkEnterStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static AclinkEnterStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AclinkEnterStatus item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
