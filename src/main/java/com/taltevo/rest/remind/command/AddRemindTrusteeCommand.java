/*
 * Asks to add a trustee by naming the owner and the target through targetId and targetDetailId.
 * The same three Long fields make up CreateRemindBrowsingLogCommand and, with an id added,
 * DeleteRemindTrusteeCommand.
 */
package com.taltevo.rest.remind.command;

/**
 * Command to add a trustee who may manage the user's reminders.
 */
public class AddRemindTrusteeCommand {

    private Long ownerId;
    private Long targetId;
    private Long targetDetailId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

}
