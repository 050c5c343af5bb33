package com.taltevo.android.group.event;

/**
 * Posted to close the member screens of a club, after the user left it.
 */
public class FinishMemberEvent {
    private final Long groupId;

    public FinishMemberEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
