/*
 * Maps each flow case status to a fixed byte code, 1 through 4 in declaration order, which getCode
 * returns.
 */
package com.taltevo.rest.flow;

/**
 * Status of a flow case.
 */
public enum FlowCaseStatus {
    PROCESS((byte) 1),
    FINISHED((byte) 2),
    ABSORTED((byte) 3),
    SUSPEND((byte) 4);

    private final byte code;

    FlowCaseStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
