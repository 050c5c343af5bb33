package com.taltevo.customsp.rest.activity;

/**
 * Whether an activity charges a sign-up fee; only CHARGE is checked by the client.
 */
public enum ActivityChargeFlag {
    CHARGE((byte) 1);

    private final byte code;

    ActivityChargeFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
