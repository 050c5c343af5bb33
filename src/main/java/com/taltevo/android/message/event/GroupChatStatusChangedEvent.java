package com.taltevo.android.message.event;

/**
 * Posted when the settings or members of a group chat changed on the server.
 */
public class GroupChatStatusChangedEvent {
    private final Long groupId;

    public GroupChatStatusChangedEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
