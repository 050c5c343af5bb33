package com.taltevo.android.group.event;

/**
 * Posted after a club broadcast was published, so the club's broadcast list reloads.
 */
public class NewBroadcastEvent {
    private final Long groupId;

    public NewBroadcastEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
