package com.taltevo.rest.flow;

/**
 * User who can accept a dispatched flow case.
 */
public class FlowAcceptorDTO {

    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
