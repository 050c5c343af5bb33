package com.taltevo.officeauto.rest.meeting.reservation;

/**
 * Locks a time range of a meeting room for a reservation. beginTime and endTime are
 * offsets in milliseconds within the day; meetingDate is the day in epoch milliseconds.
 * meetingReservationId is set when an existing reservation is changed.
 */
public class MeetingReservationLockTimeCommand {

    private Long organizationId;
    private Long meetingRoomId;
    private Long beginTime;
    private Long endTime;
    private Long meetingDate;
    private Long meetingReservationId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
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

    public Long getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }
}
