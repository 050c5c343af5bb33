/*
 * Mutable bean for one button of a flow node, holding its id and name, a step type string,
 * free-form param and router strings, the owning node id, and Byte flags and codes for the inputs
 * it requires and the node it leads to. Nothing in the class reads or interprets these values;
 * each field is null until set and returned as stored.
 */
package com.taltevo.rest.flow;

/**
 * Button of a flow node, with its step type, parameters and the inputs it needs before it fires.
 */
public class FlowButtonDTO {

    private Long id;
    private String buttonName;
    /**
     * Kept as a String rather than an enum, so any text is stored unchecked.
     */
    private String flowStepType;
    /**
     * Opaque text; neither param nor router is parsed or validated in this class.
     */
    private String param;
    private String router;
    /**
     * Links the button to its node; FlowCaseDetailDTOV2 carries lists of these buttons.
     */
    private Long flowNodeId;
    private Byte formRouteType;
    /**
     * Each of the need, required and enabled flags from here down is a nullable Byte, so readers
     * must handle null apart from any code value.
     */
    private Byte needProcessor;
    private Byte needSubject;
    private Byte needSelectBranch;
    private Byte needApproval;
    private Byte subjectRequiredFlag;
    private Byte requireApplyReason;
    private Byte idiomsEnabled;
    /**
     * conditionNodeId, gotoNodeType and gotoNodeName are set separately; nothing here keeps the
     * name consistent with the type or the ids.
     */
    private Long conditionNodeId;
    private Byte gotoNodeType;
    private String gotoNodeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public Byte getFormRouteType() {
        return formRouteType;
    }

    public void setFormRouteType(Byte formRouteType) {
        this.formRouteType = formRouteType;
    }

    public Byte getNeedProcessor() {
        return needProcessor;
    }

    public void setNeedProcessor(Byte needProcessor) {
        this.needProcessor = needProcessor;
    }

    public Byte getNeedSubject() {
        return needSubject;
    }

    public void setNeedSubject(Byte needSubject) {
        this.needSubject = needSubject;
    }

    public Byte getNeedSelectBranch() {
        return needSelectBranch;
    }

    public void setNeedSelectBranch(Byte needSelectBranch) {
        this.needSelectBranch = needSelectBranch;
    }

    public Byte getNeedApproval() {
        return needApproval;
    }

    public void setNeedApproval(Byte needApproval) {
        this.needApproval = needApproval;
    }

    public Byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(Byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
    }

    public Byte getRequireApplyReason() {
        return requireApplyReason;
    }

    public void setRequireApplyReason(Byte requireApplyReason) {
        this.requireApplyReason = requireApplyReason;
    }

    public Byte getIdiomsEnabled() {
        return idiomsEnabled;
    }

    public void setIdiomsEnabled(Byte idiomsEnabled) {
        this.idiomsEnabled = idiomsEnabled;
    }

    public Long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(Long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }

    public Byte getGotoNodeType() {
        return gotoNodeType;
    }

    public void setGotoNodeType(Byte gotoNodeType) {
        this.gotoNodeType = gotoNodeType;
    }

    public String getGotoNodeName() {
        return gotoNodeName;
    }

    public void setGotoNodeName(String gotoNodeName) {
        this.gotoNodeName = gotoNodeName;
    }
}
