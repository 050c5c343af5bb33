/*
 * Request bean naming a form value, its namespace, the flow case it belongs to and the viewing
 * role; all four fields are nullable.
 */
package com.taltevo.rest.flow;

/**
 * Command to get the form value of a flow case as seen by a user role.
 */
public class GetFlowFormValueByUserCommand {

    private Long formValueId;
    /**
     * Integer, unlike the Long ids beside it.
     */
    private Integer namespaceId;
    private Long flowCaseId;
    /**
     * The same role code FlowUserType uses; fromCode maps "applier" to APPLIER and returns null
     * for null or unknown text.
     */
    private String flowUserType;

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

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
}
