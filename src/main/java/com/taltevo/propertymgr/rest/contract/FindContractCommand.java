/*
 * Holds the lookup keys and scoping ids for a contract search as a mutable bean. Every field is a
 * boxed type that starts as null, and each setter stores its argument as given, with no check that
 * either key is set or that the scoping ids agree.
 */
package com.taltevo.propertymgr.rest.contract;

/**
 * Command to find a contract by id or number.
 */
public class FindContractCommand {

    /**
     * Null until set. A caller can leave it null and fill contractNumber instead, since nothing
     * here demands either one.
     */
    private Long id;
    private String contractNumber;
    private Long moduleId;
    private Long communityId;
    private Long categoryId;
    private Long partyAId;
    private Long organizationId;
    /**
     * Kept beside organizationId as a separate value, and this class never copies one into the
     * other.
     */
    private Long orgId;
    private Integer namespaceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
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

    public Long getPartyAId() {
        return partyAId;
    }

    public void setPartyAId(Long partyAId) {
        this.partyAId = partyAId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
