package com.taltevo.android.message.event;

/**
 * Posted when the current user was added to a group chat by a group manager.
 */
public class AddByGroupManagerEvent {
    private final Long groupId;

    public AddByGroupManagerEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
