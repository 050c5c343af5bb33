/*
 * Carries one reminder setting for an issue: an id, a baseline, a minute offset, a display unit,
 * FlowActionDTO actions for message, SMS and email, and the target user selections. It has only
 * plain getters and setters with no validation. Reference fields may be null, while the primitive
 * id and offset default to 0.
 */
package com.taltevo.rest.issues;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.flow.FlowActionDTO;
import com.taltevo.rest.organization_v6.UserSelectionDTO;

import java.util.List;

public class IssueRemindDTO {
	private long id;
	private String baseLine;
	/**
	 * The offset is kept in minutes whatever showUnit holds, and this class does no conversion
	 * between the two.
	 */
	private long offsetMinutes;
	private String showUnit;
	private FlowActionDTO msgRemind;
	private FlowActionDTO smsRemind;
	
	/**
	 * The only field tagged with ItemType, which names UserSelectionDTO as the element class of
	 * this generic list.
	 */
	@ItemType(UserSelectionDTO.class)
	private List<UserSelectionDTO> remindTargets;

	/**
	 * Declared after the target list but typed like the message and SMS channels, so each channel
	 * holds its own action.
	 */
	private FlowActionDTO emailRemind;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getBaseLine() {
		return baseLine;
	}

	public void setBaseLine(String baseLine) {
		this.baseLine = baseLine;
	}

	public long getOffsetMinutes() {
		return offsetMinutes;
	}

	public void setOffsetMinutes(long offsetMinutes) {
		this.offsetMinutes = offsetMinutes;
	}

	public String getShowUnit() {
		return showUnit;
	}

	public void setShowUnit(String showUnit) {
		this.showUnit = showUnit;
	}

	public FlowActionDTO getMsgRemind() {
		return msgRemind;
	}

	public void setMsgRemind(FlowActionDTO msgRemind) {
		this.msgRemind = msgRemind;
	}

	public FlowActionDTO getSmsRemind() {
		return smsRemind;
	}

	public void setSmsRemind(FlowActionDTO smsRemind) {
		this.smsRemind = smsRemind;
	}

	public List<UserSelectionDTO> getRemindTargets() {
		return remindTargets;
	}

	public void setRemindTargets(List<UserSelectionDTO> remindTargets) {
		this.remindTargets = remindTargets;
	}

	public FlowActionDTO getEmailRemind() {
		return emailRemind;
	}

	public void setEmailRemind(FlowActionDTO emailRemind) {
		this.emailRemind = emailRemind;
	}
}
