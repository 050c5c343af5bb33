/*
 * Names one material in one warehouse, scoped by namespace, community, organization and owner. All
 * seven fields are nullable and unchecked; the accessors only store and return them.
 */
package com.taltevo.realty.rest.warehouse;

/**
 * Finds a material in a warehouse of a community.
 */
public class FindWarehouseAndMaterialCommand {

    /**
     * namespaceId is an Integer while the other ids are Longs.
     */
    private Integer namespaceId;
    private Long communityId;
    private Long orgId;
    /**
     * ownerType is free text paired with ownerId, and this class does not limit its values.
     */
    private String ownerType;
    private Long ownerId;
    /**
     * warehouseId and materialId are set separately, so one can be given without the other.
     */
    private Long warehouseId;
    private Long materialId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }
}
