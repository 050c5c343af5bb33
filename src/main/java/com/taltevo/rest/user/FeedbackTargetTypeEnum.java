package com.taltevo.rest.user;

/**
 * Kind of target a feedback or report is about.
 */
public enum FeedbackTargetTypeEnum {
    MESSAGE((byte) 1);

    private final byte code;

    FeedbackTargetTypeEnum(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
