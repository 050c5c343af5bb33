package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;

/**
 * Response wrapper whose payload holds the reservation whose time was locked.
 */
public class MeetingMeetingReservationLockTimeRestResponse extends RestResponseBase {

    private MeetingReservationDetailDTO response;

    public MeetingReservationDetailDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingReservationDetailDTO response) {
        this.response = response;
    }
}
