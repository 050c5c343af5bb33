/*
 * Holds the inputs for a settlement totals query: the contract, a cut-off day and the ids that
 * scope it. All fields are boxed and start as null. The bean only stores and returns them, so
 * filling them in is left to its caller.
 */
package com.taltevo.propertymgr.rest.contract;

/**
 * Command to get the settlement totals of a contract up to the given end day.
 */
public class GetDurationParamCommand {

    private Long contractId;
    private Long moduleId;
    /**
     * A Long rather than a date type, so its unit and epoch come from whoever sets it; null means
     * no value was given.
     */
    private Long endTimeByDay;
    private Long communityId;
    private Long categoryId;
    private Long organizationId;
    /**
     * The only Integer field here; every other id is a Long.
     */
    private Integer namespaceId;

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getEndTimeByDay() {
        return endTimeByDay;
    }

    public void setEndTimeByDay(Long endTimeByDay) {
        this.endTimeByDay = endTimeByDay;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
