/*
 * Sends a flow case and node, the list of material lines to request and the reason text in one
 * command. The setter keeps the caller's list itself, and a null or empty list is accepted as is.
 */
package com.taltevo.realty.rest.device_management;

import java.util.List;

/**
 * Requests materials for a flow case node, with the reason text.
 */
public class RequestMaterialsForFlowCaseCommand {

    private Long flowCaseId;
    private Long flowNodeId;
    private List<MaterialsForFlowCaseDTO> materials;
    /**
     * context holds the reason text, under the same field name the repair task material data uses.
     */
    private String context;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public List<MaterialsForFlowCaseDTO> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsForFlowCaseDTO> materials) {
        this.materials = materials;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
