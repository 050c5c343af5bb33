/*
 * Wraps the remind filter setting reply: RestResponseBase carries the common fields, and response
 * holds the setting payload as given, null until set.
 */
package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;

/**
 * Response wrapper whose payload is the remind list filter setting.
 */
public class RemindGetRemindFilterSettingRestResponse extends RestResponseBase {

    private RemindFilterSettingResponse response;

    public RemindFilterSettingResponse getResponse() {
        return response;
    }

    public void setResponse(RemindFilterSettingResponse response) {
        this.response = response;
    }
}
