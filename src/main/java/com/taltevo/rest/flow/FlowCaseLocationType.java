package com.taltevo.rest.flow;

/**
 * Where a flow case list is opened from.
 */
public enum FlowCaseLocationType {
    PERSONAL_CENTER((byte) 1);

    private final byte code;

    FlowCaseLocationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
