package com.taltevo.rest.visibility;

/**
 * Region in which posted content is visible, sent as a byte code; ALL (0) is everywhere.
 */
public enum VisibleRegionType {
    ALL((byte) 0);

    private final Byte code;

    VisibleRegionType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
