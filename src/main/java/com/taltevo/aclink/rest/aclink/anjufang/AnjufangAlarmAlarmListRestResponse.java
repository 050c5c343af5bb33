/*
 * Envelope for the list-alarms reply. It adds one ListAlarmResponse field, a page of alarms plus
 * the next anchor, to RestResponseBase, and the field is null until set.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-alarms call.
 */
public class AnjufangAlarmAlarmListRestResponse extends RestResponseBase {

    private ListAlarmResponse response;

    public ListAlarmResponse getResponse() {
        return response;
    }

    public void setResponse(ListAlarmResponse response) {
        this.response = response;
    }
}
