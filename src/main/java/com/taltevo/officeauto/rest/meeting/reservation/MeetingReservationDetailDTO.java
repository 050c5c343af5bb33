package com.taltevo.officeauto.rest.meeting.reservation;

/**
 * Details of a meeting reservation.
 */
public class MeetingReservationDetailDTO {
}
