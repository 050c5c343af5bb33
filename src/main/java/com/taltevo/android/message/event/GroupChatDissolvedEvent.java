package com.taltevo.android.message.event;

/**
 * Posted when a group chat was dissolved.
 */
public class GroupChatDissolvedEvent {
    private final Long groupId;

    public GroupChatDissolvedEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
