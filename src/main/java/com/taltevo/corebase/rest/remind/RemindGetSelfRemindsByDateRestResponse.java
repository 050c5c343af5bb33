package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.GetSelfRemindsByDateResponse;

/**
 * Response wrapper whose payload is the reminds of a user on a date.
 */
public class RemindGetSelfRemindsByDateRestResponse extends RestResponseBase {

    private GetSelfRemindsByDateResponse response;

    public GetSelfRemindsByDateResponse getResponse() {
        return response;
    }

    public void setResponse(GetSelfRemindsByDateResponse response) {
        this.response = response;
    }
}
