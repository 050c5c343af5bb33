/*
 * Mutable bean describing one person who handles a flow case node; its four fields are nullable
 * wrappers with plain accessors and no checks.
 */
package com.taltevo.rest.flow;

/**
 * Processor of a flow case node.
 */
public class FlowCaseUserDTO {

    private Long userId;
    /**
     * Nullable Long kept beside userId; the bean keeps the two ids independent and never derives
     * one from the other.
     */
    private Long detailId;
    private String userName;
    private Long organizationId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
