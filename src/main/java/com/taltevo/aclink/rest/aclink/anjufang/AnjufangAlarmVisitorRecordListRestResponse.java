/*
 * Envelope for the list-alarm-records reply: RestResponseBase plus one AlarmRecordListResponse
 * holding the records. That field stays null until setResponse is called.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-alarm-records call.
 */
public class AnjufangAlarmVisitorRecordListRestResponse extends RestResponseBase {

    private AlarmRecordListResponse response;

    public AlarmRecordListResponse getResponse() {
        return response;
    }

    public void setResponse(AlarmRecordListResponse response) {
        this.response = response;
    }
}
