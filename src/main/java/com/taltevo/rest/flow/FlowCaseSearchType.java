package com.taltevo.rest.flow;

/**
 * Kind of flow case search: applied, to do, done or supervised.
 */
public enum FlowCaseSearchType {
    APPLIER((byte) 0),
    TODO_LIST((byte) 1),
    DONE_LIST((byte) 2),
    SUPERVISOR((byte) 3);

    private final byte code;

    FlowCaseSearchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowCaseSearchType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseSearchType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
