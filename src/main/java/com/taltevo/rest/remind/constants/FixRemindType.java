package com.taltevo.rest.remind.constants;

/**
 * Which occurrences of a repeated reminder an update applies to.
 */
public enum FixRemindType {

    ONLY_TODAY((byte) 1),
    FEATURE((byte) 2);

    private final byte code;

    FixRemindType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
