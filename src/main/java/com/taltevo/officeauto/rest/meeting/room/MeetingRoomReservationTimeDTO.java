package com.taltevo.officeauto.rest.meeting.room;

/**
 * A reserved time range of a meeting room. beginTime and endTime are offsets in
 * milliseconds within the day; meetingDate is the day in epoch milliseconds.
 */
public class MeetingRoomReservationTimeDTO {

    private Long meetingReservationId;
    private Long meetingDate;
    private Long beginTime;
    private Long endTime;

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
