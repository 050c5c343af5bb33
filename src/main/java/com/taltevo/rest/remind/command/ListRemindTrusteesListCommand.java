package com.taltevo.rest.remind.command;

/**
 * Command to list the users whose reminders the current user manages.
 */
public class ListRemindTrusteesListCommand {

    private Long ownerId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

}
