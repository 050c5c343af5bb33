/*
 * Scopes a category listing by namespace, app, owner and organization, then narrows it by parent
 * category and category type, with a paging anchor. All fields are boxed and unchecked, so any of
 * them may be null.
 */
package com.taltevo.customsp.rest.pmtask;

/**
 * Lists repair task categories under a parent category (0 for the top level).
 */
public class ListTaskCategoriesCommand {

    private Integer namespaceId;
    private Long appId;
    private String ownerType;
    private Long ownerId;
    private Long organizationId;
    /**
     * A boxed Long, so parentId == 0 throws NullPointerException when it is unset.
     * Long.valueOf(0L).equals(parentId) tests for the top level without that risk.
     */
    private Long parentId;
    /**
     * No code table for categoryType exists here, so any byte value is accepted.
     */
    private Byte categoryType;
    /**
     * A Long, unlike the Integer anchor in ListRepairOrgsCommand.
     */
    private Long pageAnchor;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Byte getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Byte categoryType) {
        this.categoryType = categoryType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
