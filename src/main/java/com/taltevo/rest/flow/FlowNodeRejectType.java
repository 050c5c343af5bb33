package com.taltevo.rest.flow;

/**
 * How the node a reject goes back to is chosen.
 */
public enum FlowNodeRejectType {
    PROCESSOR_CHOOSE((byte) 1);

    private final byte code;

    FlowNodeRejectType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowNodeRejectType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowNodeRejectType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
