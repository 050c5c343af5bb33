/*
 * Carries the data needed to fire a workflow button from one screen to the next as a Serializable
 * extra. Boxed fields can be null, meaning unset, while primitive fields default to 0. Three
 * getters smooth this over: the step count and the branch flag turn null into 0, and the subject
 * flag is widened to int. Every field must stay serializable, or sending the bean as an extra
 * fails.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.rest.flow.FlowStepType;

import java.io.Serializable;

/**
 * What the input screens of a workflow button need to fire it: the case (ids, step count, node,
 * owner), the button and its step type, and which inputs the button asks for (processor, subject,
 * branch, approval). Sent to those screens as a serializable extra.
 */
public class FlowCaseFireBean implements Serializable {

    /**
     * A fixed id keeps deserialization from depending on a computed class hash when fields change.
     */
    private static final long serialVersionUID = 1L;

    private Long flowCaseId;
    private Long flowMainId;
    private Integer flowVersion;
    private Long moduleId;
    private String moduleType;
    private Long stepCount;
    private Long currentNodeId;
    private String currentNodeCustomNo;
    private Long ownerId;
    private String ownerType;
    private Long referId;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private long organizationId;
    private Long buttonId;
    /**
     * An enum, which Java serializes by name, so it can travel inside the extra.
     */
    private FlowStepType flowStepType;
    private String flowUserType;
    private Byte needProcessor;
    private Byte needSubject;
    private Byte needSelectBranch;
    private Byte needApproval;
    /**
     * Primitive, so 0 when no condition node was set.
     */
    private long conditionNodeId;
    private byte subjectRequiredFlag;
    private Byte gotoNodeType;
    private String gotoNodeName;
    /**
     * Primitive byte, 0 when never set.
     */
    private byte requireApplyReason;
    private Byte idiomsEnabled;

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

    /** The step count of the case, 0 when unknown. */
    public long getStepCount() {
        // Unboxes safely: a null count reads as 0, and for example 3 reads as 3.
        return stepCount == null ? 0L : stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getCurrentNodeCustomNo() {
        return currentNodeCustomNo;
    }

    public void setCurrentNodeCustomNo(String currentNodeCustomNo) {
        this.currentNodeCustomNo = currentNodeCustomNo;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getReferId() {
        return referId;
    }

    public void setReferId(Long referId) {
        this.referId = referId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public FlowStepType getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        this.flowStepType = flowStepType;
    }

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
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

    /** Whether the next branch must be chosen; 0 (also when unset) for no. */
    public int getNeedSelectBranch() {
        // The Byte is unboxed to int. For example, a stored 1 returns 1, and a null returns 0
        // instead of throwing on unboxing.
        return needSelectBranch == null ? 0 : needSelectBranch;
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

    public long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }

    /** 1 when the subject (text or, for a comment, an attachment) is required. */
    public int getSubjectRequiredFlag() {
        // The byte field is widened to int and defaults to 0 when never set.
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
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

    public byte getRequireApplyReason() {
        return requireApplyReason;
    }

    public void setRequireApplyReason(byte requireApplyReason) {
        this.requireApplyReason = requireApplyReason;
    }

    public Byte getIdiomsEnabled() {
        return idiomsEnabled;
    }

    public void setIdiomsEnabled(Byte idiomsEnabled) {
        this.idiomsEnabled = idiomsEnabled;
    }
}
