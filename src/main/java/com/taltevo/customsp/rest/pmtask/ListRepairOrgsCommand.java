/*
 * Scopes a repair unit listing with the usual namespace, app and owner fields, plus a paging
 * anchor. Nothing is validated, and every field is null until set.
 */
package com.taltevo.customsp.rest.pmtask;

/**
 * Lists the repair units of a repair app.
 */
public class ListRepairOrgsCommand {

    private Integer namespaceId;
    private Long appId;
    private String ownerType;
    private Long ownerId;
    /**
     * An Integer here, while ListTaskCategoriesCommand uses a Long anchor, so a value passed
     * between the two needs converting.
     */
    private Integer pageAnchor;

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

    public Integer getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Integer pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
