package com.taltevo.customsp.rest.forum.enums;

/**
 * Status of a vote post: suspended, ongoing or ended.
 */
public enum VoteStatusEnum {
    SUSPEND(0),
    NORMAL(1),
    END(2);

    private final int status;

    VoteStatusEnum(int status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
