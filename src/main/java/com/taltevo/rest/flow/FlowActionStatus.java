package com.taltevo.rest.flow;

/**
 * Whether a flow action is enabled.
 */
public enum FlowActionStatus {
    ENABLED((byte) 1);

    private final byte code;

    FlowActionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowActionStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowActionStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
