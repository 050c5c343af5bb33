/*
 * Carries an id together with the ownerId, targetId and targetDetailId triple from
 * AddRemindTrusteeCommand. Every field is a nullable Long, and this class itself requires none of
 * them.
 */
package com.taltevo.rest.remind.command;

/**
 * Command to remove a reminder trustee.
 */
public class DeleteRemindTrusteeCommand {

    private Long id;
    private Long ownerId;
    private Long targetId;
    private Long targetDetailId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
