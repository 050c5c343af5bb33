/*
 * Mutable request bean for firing one button on one flow case, which flowCaseId and buttonId
 * identify. All twelve fields are nullable wrappers with plain accessors, and nothing here checks
 * that related fields are set together.
 */
package com.taltevo.rest.flow;

import java.util.List;

/**
 * Command to fire a flow button, with the optional content, attachments, chosen entities and
 * target node.
 */
public class FlowFireButtonCommand {

    private Long flowCaseId;
    private Long buttonId;
    /**
     * A Long wrapper, so an unset count is null rather than 0; unboxing it without a null check
     * throws NullPointerException.
     */
    private Long stepCount;
    private String title;
    private String content;
    private List<String> images;
    private List<FlowAttachments> attachments;
    /**
     * One chosen entity given directly, while entitySel below can carry several, each with its own
     * id, a second id entityIdB and its own type code.
     */
    private Long entityId;
    /**
     * Held as raw text rather than as a FlowEntityType constant, so any string is accepted here,
     * including one that matches no constant's code.
     */
    private String flowEntityType;
    private List<FlowEntitySel> entitySel;
    /**
     * The target node is given both by id and by level; either may be null, and this bean does not
     * resolve one from the other.
     */
    private Long nextNodeId;
    private Integer nextNodeLevel;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<FlowAttachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<FlowAttachments> attachments) {
        this.attachments = attachments;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }

    public List<FlowEntitySel> getEntitySel() {
        return entitySel;
    }

    public void setEntitySel(List<FlowEntitySel> entitySel) {
        this.entitySel = entitySel;
    }

    public Long getNextNodeId() {
        return nextNodeId;
    }

    public void setNextNodeId(Long nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public Integer getNextNodeLevel() {
        return nextNodeLevel;
    }

    public void setNextNodeLevel(Integer nextNodeLevel) {
        this.nextNodeLevel = nextNodeLevel;
    }
}
