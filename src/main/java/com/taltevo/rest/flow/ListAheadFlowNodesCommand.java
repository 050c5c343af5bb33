/*
 * Request bean for listing the nodes ahead of a case's current node. It names the case, the flow
 * by main id and version, the current node, and a module id and type. All six fields are nullable
 * wrappers.
 */
package com.taltevo.rest.flow;

/**
 * Command to list the nodes before the current one, that a reject can go back to.
 */
public class ListAheadFlowNodesCommand {

    private Long flowCaseId;
    private Long flowMainId;
    /**
     * Integer while the ids are Long; a null version is stored as is, with no default.
     */
    private Integer flowVersion;
    private Long currentNodeId;
    /**
     * Module id and type are kept as separate fields, and the bean does not check that both are
     * set.
     */
    private Long moduleId;
    private String moduleType;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowMainId() {
        return flowMainId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public Integer getFlowVersion() {
        return flowVersion;
    }

    public void setFlowVersion(Integer flowVersion) {
        this.flowVersion = flowVersion;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
