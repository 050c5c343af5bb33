package com.taltevo.officeauto.rest.meeting.reservation;

/**
 * An outside participant invited to a meeting: name and phone number.
 */
public class MeetingInvitationDTO {

    private String sourceName;
    private String phoneNum;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
