package com.taltevo.android.group.event;

/**
 * Posted when the members of a club changed, so member lists reload.
 */
public class RefreshClubMemberEvent {
    private final Long groupId;

    public RefreshClubMemberEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
