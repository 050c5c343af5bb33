/*
 * Describes one meeting room with its name, seat count, opening hours and reservation list as a
 * nullable bean. The opening hours are millisecond offsets within the day, the same unit that
 * MeetingReservationLockTimeCommand uses for beginTime and endTime, so the two can be compared
 * directly.
 */
package com.taltevo.officeauto.rest.meeting.room;

import java.util.List;

/**
 * A meeting room: its name, seat count, opening hours (offsets in milliseconds within
 * the day) and its reservations.
 */
public class MeetingRoomDetailInfoDTO {

    private String name;
    private Integer seatCount;
    /**
     * Offset from the day's start in milliseconds. For example, 9:00 is 9 × 3,600,000 =
     * 32,400,000.
     */
    private Long openBeginTime;
    /**
     * Also an offset from the day's start, so 18:00 is 18 × 3,600,000 = 64,800,000. Nothing here
     * checks that it is later than openBeginTime.
     */
    private Long openEndTime;
    /**
     * The list is stored and returned as given, not copied.
     */
    private List<MeetingRoomReservationDTO> meetingRoomReservationDTOs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(Integer seatCount) {
        this.seatCount = seatCount;
    }

    public Long getOpenBeginTime() {
        return openBeginTime;
    }

    public void setOpenBeginTime(Long openBeginTime) {
        this.openBeginTime = openBeginTime;
    }

    public Long getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(Long openEndTime) {
        this.openEndTime = openEndTime;
    }

    public List<MeetingRoomReservationDTO> getMeetingRoomReservationDTOs() {
        return meetingRoomReservationDTOs;
    }

    public void setMeetingRoomReservationDTOs(List<MeetingRoomReservationDTO> meetingRoomReservationDTOs) {
        this.meetingRoomReservationDTOs = meetingRoomReservationDTOs;
    }
}
