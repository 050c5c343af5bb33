package com.taltevo.realty.rest.device_management;

import java.util.List;

/**
 * The materials recorded for a repair flow case and the reason text.
 */
public class DeviceManagementRepairTaskMaterialData {

    private String context;
    private List<MaterialsForFlowCaseDTO> materials;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<MaterialsForFlowCaseDTO> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsForFlowCaseDTO> materials) {
        this.materials = materials;
    }
}
