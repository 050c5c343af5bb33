package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;

/**
 * Response wrapper whose payload holds a meeting room and its reservations.
 */
public class MeetingGetMeetingRoomDetailInfoRestResponse extends RestResponseBase {

    private MeetingRoomDetailInfoDTO response;

    public MeetingRoomDetailInfoDTO getResponse() {
        return response;
    }

    public void setResponse(MeetingRoomDetailInfoDTO response) {
        this.response = response;
    }
}
