package com.taltevo.officeauto.rest.officeauto.meeting;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.room.GetMeetingRoomDetailCommand;

/**
 * Request for a meeting room's detail and its reservations; the reply is parsed as a MeetingGetMeetingRoomDetailInfoRestResponse.
 */
public class GetMeetingRoomDetailInfoRequest extends RestRequestBase {

    public GetMeetingRoomDetailInfoRequest(Context context, GetMeetingRoomDetailCommand command) {
        super(context, command);
        setApi("/evh/meeting/getMeetingRoomDetailInfo");
        setResponseClazz(MeetingGetMeetingRoomDetailInfoRestResponse.class);
    }
}
