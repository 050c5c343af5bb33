package com.taltevo.realty.rest.warehouse;

/**
 * Whether the user may take inventory of materials (materialInventoryPrivilegeFlag, see
 * TrueOrFalseFlag).
 */
public class CheckWarehouseAvailableResponse {

    private Byte materialInventoryPrivilegeFlag;

    public Byte getMaterialInventoryPrivilegeFlag() {
        return materialInventoryPrivilegeFlag;
    }

    public void setMaterialInventoryPrivilegeFlag(Byte materialInventoryPrivilegeFlag) {
        this.materialInventoryPrivilegeFlag = materialInventoryPrivilegeFlag;
    }
}
