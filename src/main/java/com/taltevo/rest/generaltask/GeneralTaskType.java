/*
 * Maps each task kind to a fixed byte code from 1 to 5. getCode returns a primitive byte, and no
 * method maps a code back to a constant.
 */
package com.taltevo.rest.generaltask;

/**
 * Kind of general task.
 */
public enum GeneralTaskType {
    SIMPLE((byte) 1),
    CUSTOM((byte) 2),
    FLOW_CASE((byte) 3),
    THIRD_PARTY((byte) 4),
    OTHER((byte) 5);

    private final byte code;

    GeneralTaskType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
