/*
 * Request bean for a paged flow case search. It scopes by namespace, organization and user, gives
 * the search kind and status as byte codes, filters by keyword, module, owner and service type,
 * and carries an anchor and page size. Every field is a nullable wrapper, so any filter can be
 * left null.
 */
package com.taltevo.rest.flow;

/**
 * Command to search flow cases, page by page.
 */
public class SearchFlowCaseCommand {

    private Integer namespaceId;
    private Long organizationId;
    private Long userId;
    private Byte flowCaseSearchType;
    /**
     * Byte code of a FlowCaseStatus, 1 to 4; that enum has getCode but no fromCode, so a reverse
     * lookup must scan values().
     */
    private Byte flowCaseStatus;
    private String keyword;
    private Long moduleId;
    /**
     * Owner id and type are separate fields, with no check that they are set together.
     */
    private Long ownerId;
    private String ownerType;
    private String serviceType;
    /**
     * Pass the nextPageAnchor of the previous SearchFlowCaseResponse to continue the search.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getFlowCaseSearchType() {
        return flowCaseSearchType;
    }

    public void setFlowCaseSearchType(Byte flowCaseSearchType) {
        this.flowCaseSearchType = flowCaseSearchType;
    }

    public Byte getFlowCaseStatus() {
        return flowCaseStatus;
    }

    public void setFlowCaseStatus(Byte flowCaseStatus) {
        this.flowCaseStatus = flowCaseStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
