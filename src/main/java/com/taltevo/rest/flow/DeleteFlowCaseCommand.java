package com.taltevo.rest.flow;

/**
 * Command to delete a flow case.
 */
public class DeleteFlowCaseCommand {

    private Long flowCaseId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
