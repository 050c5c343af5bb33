package com.taltevo.rest.userBehavior;

/**
 * Broad class of a tracked user behavior event (page view or click), sent as a byte code.
 */
public enum UserBehaviorDetailEventBigType {
    VIEW((byte) 1),
    CLICK((byte) 2);

    private final Byte code;

    UserBehaviorDetailEventBigType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
