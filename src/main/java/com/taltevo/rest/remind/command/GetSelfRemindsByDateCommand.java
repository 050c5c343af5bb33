/*
 * Carries the parameters of a one-day reminder query: whose reminders (ownerId, targetId), which
 * day (dateTime, kept as an unparsed string) and three optional include-filters. Every field is a
 * boxed value or a list, so any of them may be null, and the class never checks or normalizes
 * them.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.List;

/**
 * Command to list a user's reminders on one day, optionally filtered by tag, source type and creator type.
 */
public class GetSelfRemindsByDateCommand {

    private Long ownerId;
    private Long targetId;
    private String dateTime;
    /**
     * The getter and setter pass this list by reference, so later changes by the caller show
     * through; the same holds for the other two filter lists.
     */
    private List<RemindTagsDTO> includedRemindTagsList;
    private List<String> includedSourceTypesList;
    private List<Byte> includedCreatorTypesList;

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

    public List<RemindTagsDTO> getIncludedRemindTagsList() {
        return includedRemindTagsList;
    }

    public void setIncludedRemindTagsList(List<RemindTagsDTO> includedRemindTagsList) {
        this.includedRemindTagsList = includedRemindTagsList;
    }

    public List<String> getIncludedSourceTypesList() {
        return includedSourceTypesList;
    }

    public void setIncludedSourceTypesList(List<String> includedSourceTypesList) {
        this.includedSourceTypesList = includedSourceTypesList;
    }

    public List<Byte> getIncludedCreatorTypesList() {
        return includedCreatorTypesList;
    }

    public void setIncludedCreatorTypesList(List<Byte> includedCreatorTypesList) {
        this.includedCreatorTypesList = includedCreatorTypesList;
    }

}
