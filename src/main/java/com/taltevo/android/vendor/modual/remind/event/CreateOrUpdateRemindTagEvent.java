package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a reminder tag of a user was created or renamed.
 */
public class CreateOrUpdateRemindTagEvent {

    private final Long targetUserId;

    public CreateOrUpdateRemindTagEvent(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    /** The user whose tags changed. */
    public Long getTargetUserId() {
        return targetUserId;
    }
}
