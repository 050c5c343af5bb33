package com.taltevo.customsp.rest.forum;

/**
 * Whether a post or announcement accepts comments.
 */
public enum InteractFlag {
    SUPPORT((byte) 1);

    private final byte code;

    InteractFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static InteractFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (InteractFlag value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
