package com.taltevo.rest.group;

/**
 * Command to withdraw a request to join a group.
 */
public class CancelGroupRequestCommand {

    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

}
