/*
 * Carries the flow case and flow node ids for a material listing. Both are nullable Longs that the
 * accessors store and return unchanged.
 */
package com.taltevo.realty.rest.device_management;

/**
 * Lists the materials recorded for a flow case node.
 */
public class ListMaterialsByFlowCaseIdCommand {

    private Long flowCaseId;
    private Long flowNodeId;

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
}
