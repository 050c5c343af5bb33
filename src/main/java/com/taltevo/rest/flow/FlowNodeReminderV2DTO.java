/*
 * Holds lists of FlowActionDTO entries for three channels, message, SMS and email, where each
 * channel has a plain list plus start, tick, step-leave and end lists, fifteen lists in all. Each
 * list is an independent field with a plain getter and setter, and no method ties the lists
 * together or fills them in. Any list never set stays null. toString passes the whole object to
 * StringHelper instead of using the default text.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class FlowNodeReminderV2DTO {

    /**
     * Plain message and SMS lists, followed by their start, step-leave and end lists; the matching
     * tick lists are declared further down.
     */
    private List<FlowActionDTO> messageAction;
    private List<FlowActionDTO> smsAction;
    private List<FlowActionDTO> startMessageAction;
    private List<FlowActionDTO> startSMSAction;
    private List<FlowActionDTO> stepLeaveMessageAction;
    private List<FlowActionDTO> stepLeaveSMSAction;
    private List<FlowActionDTO> endMessageAction;
    private List<FlowActionDTO> endSMSAction;

    /**
     * Email lists, with its start list declared at the very end of the class, after the accessors.
     */
    private List<FlowActionDTO> emailAction;
    private List<FlowActionDTO> tickEmailAction;
    private List<FlowActionDTO> stepLeaveEmailAction;
    private List<FlowActionDTO> endEmailAction;
    

    /**
     * Tick lists for message and SMS, which pair with tickEmailAction above.
     */
    private List<FlowActionDTO> tickMessageAction;
    private List<FlowActionDTO> tickSMSAction;
    
    public List<FlowActionDTO> getMessageAction() {
        return messageAction;
    }
    /**
     * Every setter here stores the caller's list reference as is, with no copy or null check, so
     * later changes to that list show through the matching getter.
     */
    public void setMessageAction(List<FlowActionDTO> messageAction) {
        this.messageAction = messageAction;
    }
    public List<FlowActionDTO> getSmsAction() {
        return smsAction;
    }
    public void setSmsAction(List<FlowActionDTO> smsAction) {
        this.smsAction = smsAction;
    }
    public List<FlowActionDTO> getTickMessageAction() {
        return tickMessageAction;
    }
    public void setTickMessageAction(List<FlowActionDTO> tickMessageAction) {
        this.tickMessageAction = tickMessageAction;
    }
    public List<FlowActionDTO> getTickSMSAction() {
        return tickSMSAction;
    }
    public void setTickSMSAction(List<FlowActionDTO> tickSMSAction) {
        this.tickSMSAction = tickSMSAction;
    }
	public List<FlowActionDTO> getStartMessageAction() {
		return startMessageAction;
	}
	public void setStartMessageAction(List<FlowActionDTO> startMessageAction) {
		this.startMessageAction = startMessageAction;
	}
	public List<FlowActionDTO> getStartSMSAction() {
		return startSMSAction;
	}
	public void setStartSMSAction(List<FlowActionDTO> startSMSAction) {
		this.startSMSAction = startSMSAction;
	}
	public List<FlowActionDTO> getStepLeaveMessageAction() {
		return stepLeaveMessageAction;
	}
	public void setStepLeaveMessageAction(List<FlowActionDTO> stepLeaveMessageAction) {
		this.stepLeaveMessageAction = stepLeaveMessageAction;
	}
	public List<FlowActionDTO> getStepLeaveSMSAction() {
		return stepLeaveSMSAction;
	}
	public void setStepLeaveSMSAction(List<FlowActionDTO> stepLeaveSMSAction) {
		this.stepLeaveSMSAction = stepLeaveSMSAction;
	}
	public List<FlowActionDTO> getEndMessageAction() {
		return endMessageAction;
	}
	public void setEndMessageAction(List<FlowActionDTO> endMessageAction) {
		this.endMessageAction = endMessageAction;
	}
	public List<FlowActionDTO> getEndSMSAction() {
		return endSMSAction;
	}
	public void setEndSMSAction(List<FlowActionDTO> endSMSAction) {
		this.endSMSAction = endSMSAction;
	}

	public List<FlowActionDTO> getEmailAction() {
		return emailAction;
	}

	public void setEmailAction(List<FlowActionDTO> emailAction) {
		this.emailAction = emailAction;
	}

	public List<FlowActionDTO> getTickEmailAction() {
		return tickEmailAction;
	}

	public void setTickEmailAction(List<FlowActionDTO> tickEmailAction) {
		this.tickEmailAction = tickEmailAction;
	}

	public List<FlowActionDTO> getStepLeaveEmailAction() {
		return stepLeaveEmailAction;
	}

	public void setStepLeaveEmailAction(List<FlowActionDTO> stepLeaveEmailAction) {
		this.stepLeaveEmailAction = stepLeaveEmailAction;
	}

	public List<FlowActionDTO> getEndEmailAction() {
		return endEmailAction;
	}

	public void setEndEmailAction(List<FlowActionDTO> endEmailAction) {
		this.endEmailAction = endEmailAction;
	}

	/**
	 * Reads startEmailAction, which is declared after this method; Java resolves fields anywhere
	 * in the class body, so the order has no effect here.
	 */
	public List<FlowActionDTO> getStartEmailAction() {
		return startEmailAction;
	}

	public void setStartEmailAction(List<FlowActionDTO> startEmailAction) {
		this.startEmailAction = startEmailAction;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
	
	/**
	 * Start-stage email list, filling out the start group alongside startMessageAction and
	 * startSMSAction; like the others it is null until its setter runs.
	 */
	private List<FlowActionDTO> startEmailAction;
	
}
