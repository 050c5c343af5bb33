package com.taltevo.customsp.rest.activity;

/**
 * Sign-up state of the current user for an activity.
 */
public enum ActivitySignUpStatus {
    NOT_CHARGE((byte) 1),
    NOT_CHECKIN((byte) 2),
    ALREADY_SIGN_UP_NEED_CHECKIN((byte) 3),
    ALREADY_SIGN_UP_NOT_NEED_CHECKIN((byte) 4),
    NOT_CONFIRMED((byte) 5),
    ALREADY_OVER_TIME((byte) 6);

    private final byte code;

    ActivitySignUpStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static ActivitySignUpStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ActivitySignUpStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
