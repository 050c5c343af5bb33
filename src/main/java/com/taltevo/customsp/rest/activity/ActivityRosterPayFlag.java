package com.taltevo.customsp.rest.activity;

/**
 * Payment state of a sign-up: paid, or refund after a paid sign-up was cancelled.
 */
public enum ActivityRosterPayFlag {
    PAY((byte) 1),
    REFUND((byte) 2);

    private final byte code;

    ActivityRosterPayFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
