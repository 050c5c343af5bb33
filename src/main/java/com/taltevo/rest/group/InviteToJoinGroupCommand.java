/*
 * Names a group, optional invitation text and the users to invite, all as nullable fields set by
 * the caller.
 */
package com.taltevo.rest.group;

import java.util.List;

/**
 * Command to invite users to join a group.
 */
public class InviteToJoinGroupCommand {

    private Long groupId;
    private String invitationText;
    /**
     * The list is stored as passed, not copied; duplicates and null entries are not filtered here.
     */
    private List<Long> userIds;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getInvitationText() {
        return invitationText;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

}
