/*
 * Carries a user id and a Byte aggregation flag, both boxed so either may be null. Unlike
 * GetUserRelatedAddressesCommand, it has no namespace id.
 */
package com.taltevo.aggregation.rest;

/**
 * Command to list the organizations related to a user.
 */
public class GetUserRelatedOrganizationCommand {

    private Byte aggregationFlag;
    private Long userId;

    public Byte getAggregationFlag() {
        return aggregationFlag;
    }

    public void setAggregationFlag(Byte aggregationFlag) {
        this.aggregationFlag = aggregationFlag;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
