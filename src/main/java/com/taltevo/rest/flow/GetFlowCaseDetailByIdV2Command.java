/*
 * Request bean naming a flow case, the role it is viewed in, and a byte flag about completed
 * processors' comments; all three fields are nullable.
 */
package com.taltevo.rest.flow;

/**
 * Command to get the detail of a flow case as seen by a user role.
 */
public class GetFlowCaseDetailByIdV2Command {

    private Long flowCaseId;
    /**
     * A string code that FlowUserType.fromCode matches ignoring case, so "Processor" gives
     * PROCESSOR and unknown text gives null.
     */
    private String flowUserType;
    private Byte completedProcessorCommentFlag;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }

    public Byte getCompletedProcessorCommentFlag() {
        return completedProcessorCommentFlag;
    }

    public void setCompletedProcessorCommentFlag(Byte completedProcessorCommentFlag) {
        this.completedProcessorCommentFlag = completedProcessorCommentFlag;
    }
}
