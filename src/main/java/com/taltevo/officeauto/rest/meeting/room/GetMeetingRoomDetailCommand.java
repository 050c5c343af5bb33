/*
 * Holds the parameters of a room detail query. A room, its organization and a start and end date
 * select which reservations come back. All four are nullable Longs with no checks here.
 */
package com.taltevo.officeauto.rest.meeting.room;

/**
 * Asks for a meeting room and its reservations between two dates (epoch milliseconds).
 */
public class GetMeetingRoomDetailCommand {

    private Long meetingRoomId;
    private Long organizationId;
    /**
     * Nothing here checks that the start is at most the end. A one-day window is 86,400,000
     * milliseconds wide (24 × 60 × 60 × 1000).
     */
    private Long queryStartDate;
    private Long queryEndDate;

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getQueryStartDate() {
        return queryStartDate;
    }

    public void setQueryStartDate(Long queryStartDate) {
        this.queryStartDate = queryStartDate;
    }

    public Long getQueryEndDate() {
        return queryEndDate;
    }

    public void setQueryEndDate(Long queryEndDate) {
        this.queryEndDate = queryEndDate;
    }
}
