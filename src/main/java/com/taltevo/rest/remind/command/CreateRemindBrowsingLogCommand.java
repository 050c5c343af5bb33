/*
 * Records one browse of another user's reminders, from ownerId to the target given by targetId and
 * targetDetailId. It has the same fields as AddRemindTrusteeCommand, so only the type tells the
 * two requests apart.
 */
package com.taltevo.rest.remind.command;

/**
 * Command to record that the user looked at a colleague's reminders.
 */
public class CreateRemindBrowsingLogCommand {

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
