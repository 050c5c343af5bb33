package com.taltevo.rest.userBehavior;

/**
 * Product form in which a tracked event happened, sent as a byte code.
 */
public enum UserBehaviorDetailProductFormType {
    SERVICE_MARKET((byte) 1),
    OTHER((byte) 2);

    private final Byte code;

    UserBehaviorDetailProductFormType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
