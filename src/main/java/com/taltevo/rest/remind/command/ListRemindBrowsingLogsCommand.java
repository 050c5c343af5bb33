package com.taltevo.rest.remind.command;

/**
 * Command to list the colleagues whose reminders the user looked at.
 */
public class ListRemindBrowsingLogsCommand {

    private Long ownerId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

}
