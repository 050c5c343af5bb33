/*
 * Describes one material line for a flow case, pairing each id with its name and adding the type
 * number, stock and requested count. It is the element type of the material lists in the flow case
 * request command and in the repair task material data. All fields are nullable and set
 * independently, so a name can fall out of step with its id.
 */
package com.taltevo.realty.rest.device_management;

/**
 * A material taken for a flow case: the warehouse, category and material, their names,
 * the stock and the number requested.
 */
public class MaterialsForFlowCaseDTO {

    private Long warehouseId;
    private String warehouseName;
    private Long categoryId;
    private String categoryName;
    private Long materialId;
    private String materialName;
    private String typeNo;
    /**
     * stock and requestNum are separate Longs; requestNum is stored as given, with no comparison
     * to stock here.
     */
    private Long stock;
    private Long requestNum;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public Long getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(Long requestNum) {
        this.requestNum = requestNum;
    }
}
