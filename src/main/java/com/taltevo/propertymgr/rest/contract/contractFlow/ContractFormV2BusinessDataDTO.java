/*
 * Names one contract by id and number, together with its sign template and scoping ids; the charge
 * settlement and price rules form values each hold one as their businessData. Every field is boxed
 * and null until set. Nothing ties contractId to contractNumber, so both can be filled and
 * disagree.
 */
package com.taltevo.propertymgr.rest.contract.contractFlow;

/**
 * Business data of a contract form field: which contract it is and where it belongs.
 */
public class ContractFormV2BusinessDataDTO {

    private Long contractId;
    private String contractNumber;
    private Long signTemplateId;
    private Long moduleId;
    private Long communityId;
    private Long categoryId;
    private Long organizationId;
    /**
     * orgId and organizationId are two distinct fields with no link between them in this class.
     */
    private Long orgId;
    /**
     * namespaceId is an Integer while every other numeric id here is a Long, so values cannot be
     * moved between them without conversion.
     */
    private Integer namespaceId;

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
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
