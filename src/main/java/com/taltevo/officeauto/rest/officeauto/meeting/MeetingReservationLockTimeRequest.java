package com.taltevo.officeauto.rest.officeauto.meeting;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;

/**
 * Request for a meeting lock on a meeting room's time slot; the reply is parsed as a MeetingMeetingReservationLockTimeRestResponse.
 */
public class MeetingReservationLockTimeRequest extends RestRequestBase {

    public MeetingReservationLockTimeRequest(Context context, MeetingReservationLockTimeCommand command) {
        super(context, command);
        setApi("/evh/meeting/meetingReservationLockTime");
        setResponseClazz(MeetingMeetingReservationLockTimeRestResponse.class);
    }
}
