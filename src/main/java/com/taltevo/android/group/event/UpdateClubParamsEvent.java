package com.taltevo.android.group.event;

/**
 * Posted when the settings of a club (name, avatar, description) were changed.
 */
public class UpdateClubParamsEvent {
    private final Long groupId;

    public UpdateClubParamsEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
