package com.taltevo.rest.common;

/**
 * The list style of the activity list.
 */
public enum ActivityListStyleFlag {

    ZUOLIN_COMMON((byte) 0);

    private final byte code;

    ActivityListStyleFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
