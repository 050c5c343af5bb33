/*
 * Carries a user id, a namespace id and a Byte aggregation flag as a plain bean. All three are
 * boxed, so any of them may be null, and the bean applies no default.
 */
package com.taltevo.aggregation.rest;

/**
 * Command to list the addresses (communities and organizations) related to a user.
 */
public class GetUserRelatedAddressesCommand {

    /**
     * A caller that reads this into a byte must check for null first.
     */
    private Byte aggregationFlag;
    private Integer namespaceId;
    private Long userId;

    public Byte getAggregationFlag() {
        return aggregationFlag;
    }

    public void setAggregationFlag(Byte aggregationFlag) {
        this.aggregationFlag = aggregationFlag;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
