package com.taltevo.rest.userBehavior;

/**
 * Type of a tracked user behavior event, sent as a byte code.
 */
public enum UserBehaviorDetailEventType {
    COMMON_EVENT((byte) 1);

    private final Byte code;

    UserBehaviorDetailEventType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
