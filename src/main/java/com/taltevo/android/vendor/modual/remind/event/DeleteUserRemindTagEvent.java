package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a reminder tag of a user was deleted.
 */
public class DeleteUserRemindTagEvent {

    private final Long targetUserId;

    public DeleteUserRemindTagEvent(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    /** The user whose tags changed. */
    public Long getTargetUserId() {
        return targetUserId;
    }
}
