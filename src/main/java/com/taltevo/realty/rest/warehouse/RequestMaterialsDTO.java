/*
 * Holds one requested line of warehouse, category, material and count, and is the element type of
 * the request list in the app request command. All four fields are nullable and stored as given.
 */
package com.taltevo.realty.rest.warehouse;

/**
 * One material requested from a warehouse and the number requested.
 */
public class RequestMaterialsDTO {

    private Long warehouseId;
    private Long categoryId;
    private Long materialId;
    /**
     * A Long with no sign or range check here, so zero or a negative number is kept as set.
     */
    private Long requestNum;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Long getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(Long requestNum) {
        this.requestNum = requestNum;
    }
}
