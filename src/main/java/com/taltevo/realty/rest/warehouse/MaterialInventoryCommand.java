/*
 * Carries one inventory count for a material: the scoping ids and owner, an old and a current
 * warehouse id, the counted stock, the unit price and the supplier name. All eleven fields are
 * nullable and set one by one. The class neither checks nor derives anything, so the two warehouse
 * ids may be equal or either may be null.
 */
package com.taltevo.realty.rest.warehouse;

import java.math.BigDecimal;

/**
 * Records the counted stock of a material in a warehouse, with its price and supplier.
 */
public class MaterialInventoryCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long orgId;
    private String ownerType;
    private Long ownerId;
    /**
     * oldWarehouseId sits beside warehouseId, and nothing here copies one into the other, so a
     * caller sets each on its own.
     */
    private Long oldWarehouseId;
    private Long warehouseId;
    private Long materialId;
    /**
     * stockAmount is a whole-number Long, while inStockPrice is a BigDecimal that keeps the exact
     * decimal given, such as 12.50 with scale 2.
     */
    private Long stockAmount;
    private BigDecimal inStockPrice;
    private String supplierName;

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

    public Long getOldWarehouseId() {
        return oldWarehouseId;
    }

    public void setOldWarehouseId(Long oldWarehouseId) {
        this.oldWarehouseId = oldWarehouseId;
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

    public Long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(Long stockAmount) {
        this.stockAmount = stockAmount;
    }

    public BigDecimal getInStockPrice() {
        return inStockPrice;
    }

    public void setInStockPrice(BigDecimal inStockPrice) {
        this.inStockPrice = inStockPrice;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
