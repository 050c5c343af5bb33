package com.taltevo.rest.remind.dto;

/**
 * Whether a day has reminders to mark with a red dot.
 */
public class RemindRedBadgeDTO {

    private String remindDate;
    private Byte badgeFlag;

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public Byte getBadgeFlag() {
        return badgeFlag;
    }

    public void setBadgeFlag(Byte badgeFlag) {
        this.badgeFlag = badgeFlag;
    }

}
