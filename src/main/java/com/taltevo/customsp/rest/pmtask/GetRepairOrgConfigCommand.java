/*
 * Identifies a repair app by namespace, app id, owner type and owner id. ListRepairOrgsCommand,
 * ListTaskCategoriesCommand and SubmitTaskCategoryCommand carry the same four scoping fields. The
 * values are held without checks.
 */
package com.taltevo.customsp.rest.pmtask;

/**
 * Loads the repair unit configuration of a repair app.
 */
public class GetRepairOrgConfigCommand {

    private Integer namespaceId;
    private Long appId;
    private String ownerType;
    private Long ownerId;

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
}
