/*
 * Asks for the reminders of several colleagues on one day: ownerId and targetId, the day as a
 * dateTime string, the colleague ids and sourceType filters.
 */
package com.taltevo.rest.remind.command;

import java.util.List;

/**
 * Command to get the busy times of a group of colleagues on one day.
 */
public class GetColleagueGroupRemindsCommand {

    private Long ownerId;
    private Long targetId;
    /**
     * A String, so its date format is not checked by this class.
     */
    private String dateTime;
    private List<Long> ids;
    /**
     * Holds many sourceType strings, whereas RemindDTO has one sourceType each.
     */
    private List<String> sourceType;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }

}
