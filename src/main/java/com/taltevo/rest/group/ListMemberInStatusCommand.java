package com.taltevo.rest.group;

/**
 * Command to list the members of a group in a given status.
 */
public class ListMemberInStatusCommand {

    private Long groupId;
    private Byte status;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

}
