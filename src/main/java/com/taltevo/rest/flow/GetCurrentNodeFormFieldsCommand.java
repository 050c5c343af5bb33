package com.taltevo.rest.flow;

/**
 * Command to get the form fields of the current node of a flow case.
 */
public class GetCurrentNodeFormFieldsCommand {

    private Long flowCaseId;
    private Long flowButtonId;
    private Long currentNodeId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowButtonId() {
        return flowButtonId;
    }

    public void setFlowButtonId(Long flowButtonId) {
        this.flowButtonId = flowButtonId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }
}
