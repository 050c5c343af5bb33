/*
 * Command object carrying a flow node id plus fifteen lists of FlowActionInfo, arranged as five
 * groups, each with one message, one SMS and one email list. Every setter stores the caller's list
 * reference directly, so later changes to that list show through the getter. No field is validated
 * or defaulted, so any of them may be null. toString returns the result of
 * StringHelper.toJsonString for the whole object.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class UpdateFlowNodeReminderV2Command {
    /**
     * Node id sent with the command; it stays null until setFlowNodeId is called.
     */
    private Long flowNodeId;

    /**
     * Group without a prefix; the four groups below repeat the same message, SMS and email pattern
     * under their own prefix.
     */
    private List<FlowActionInfo> messageAction;
    private List<FlowActionInfo> smsAction;
    private List<FlowActionInfo> emailAction;

    /**
     * The accessors for this group spell SMS in upper case (getTickSMSAction), unlike getSmsAction
     * for the unprefixed field, so callers must match each name exactly.
     */
    private List<FlowActionInfo> tickMessageAction;
    private List<FlowActionInfo> tickSMSAction;
    private List<FlowActionInfo> tickEmailAction;

    /**
     * Start-prefixed group, following the same three-channel layout as the tick group.
     */
    private List<FlowActionInfo> startMessageAction;
    private List<FlowActionInfo> startSMSAction;
    private List<FlowActionInfo> startEmailAction;

    /**
     * Step-leave group, using the same message, SMS and email triple.
     */
    private List<FlowActionInfo> stepLeaveMessageAction;
    private List<FlowActionInfo> stepLeaveSMSAction;
    private List<FlowActionInfo> stepLeaveEmailAction;

    /**
     * End-prefixed group, the last of the five.
     */
    private List<FlowActionInfo> endMessageAction;
    private List<FlowActionInfo> endSMSAction;
    private List<FlowActionInfo> endEmailAction;


    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public List<FlowActionInfo> getMessageAction() {
        return messageAction;
    }

    public void setMessageAction(List<FlowActionInfo> messageAction) {
        this.messageAction = messageAction;
    }

    public List<FlowActionInfo> getSmsAction() {
        return smsAction;
    }

    public void setSmsAction(List<FlowActionInfo> smsAction) {
        this.smsAction = smsAction;
    }

    public List<FlowActionInfo> getTickMessageAction() {
        return tickMessageAction;
    }

    public void setTickMessageAction(List<FlowActionInfo> tickMessageAction) {
        this.tickMessageAction = tickMessageAction;
    }

    public List<FlowActionInfo> getTickSMSAction() {
        return tickSMSAction;
    }

    public void setTickSMSAction(List<FlowActionInfo> tickSMSAction) {
        this.tickSMSAction = tickSMSAction;
    }

    public List<FlowActionInfo> getStartMessageAction() {
        return startMessageAction;
    }

    public void setStartMessageAction(List<FlowActionInfo> startMessageAction) {
        this.startMessageAction = startMessageAction;
    }

    public List<FlowActionInfo> getStartSMSAction() {
        return startSMSAction;
    }

    public void setStartSMSAction(List<FlowActionInfo> startSMSAction) {
        this.startSMSAction = startSMSAction;
    }

    public List<FlowActionInfo> getStepLeaveMessageAction() {
        return stepLeaveMessageAction;
    }

    public void setStepLeaveMessageAction(List<FlowActionInfo> stepLeaveMessageAction) {
        this.stepLeaveMessageAction = stepLeaveMessageAction;
    }

    public List<FlowActionInfo> getStepLeaveSMSAction() {
        return stepLeaveSMSAction;
    }

    public void setStepLeaveSMSAction(List<FlowActionInfo> stepLeaveSMSAction) {
        this.stepLeaveSMSAction = stepLeaveSMSAction;
    }

    public List<FlowActionInfo> getEndMessageAction() {
        return endMessageAction;
    }

    public void setEndMessageAction(List<FlowActionInfo> endMessageAction) {
        this.endMessageAction = endMessageAction;
    }

    public List<FlowActionInfo> getEndSMSAction() {
        return endSMSAction;
    }

    public void setEndSMSAction(List<FlowActionInfo> endSMSAction) {
        this.endSMSAction = endSMSAction;
    }

    /**
     * The email accessors are grouped here after all message and SMS accessors rather than beside
     * their own groups, so look here when adding or renaming an email field.
     */
    public List<FlowActionInfo> getEmailAction() {
        return emailAction;
    }

    public void setEmailAction(List<FlowActionInfo> emailAction) {
        this.emailAction = emailAction;
    }

    public List<FlowActionInfo> getTickEmailAction() {
        return tickEmailAction;
    }

    public void setTickEmailAction(List<FlowActionInfo> tickEmailAction) {
        this.tickEmailAction = tickEmailAction;
    }

    public List<FlowActionInfo> getStartEmailAction() {
        return startEmailAction;
    }

    public void setStartEmailAction(List<FlowActionInfo> startEmailAction) {
        this.startEmailAction = startEmailAction;
    }

    public List<FlowActionInfo> getStepLeaveEmailAction() {
        return stepLeaveEmailAction;
    }

    public void setStepLeaveEmailAction(List<FlowActionInfo> stepLeaveEmailAction) {
        this.stepLeaveEmailAction = stepLeaveEmailAction;
    }

    public List<FlowActionInfo> getEndEmailAction() {
        return endEmailAction;
    }

    public void setEndEmailAction(List<FlowActionInfo> endEmailAction) {
        this.endEmailAction = endEmailAction;
    }

    /**
     * Delegates the whole command, including all fifteen lists and the node id, to the shared JSON
     * helper.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
