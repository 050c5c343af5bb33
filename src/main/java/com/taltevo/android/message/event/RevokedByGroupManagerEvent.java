package com.taltevo.android.message.event;

/**
 * Posted when a group manager removed the current user from a group chat.
 */
public class RevokedByGroupManagerEvent {
    private final Long groupId;

    public RevokedByGroupManagerEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
