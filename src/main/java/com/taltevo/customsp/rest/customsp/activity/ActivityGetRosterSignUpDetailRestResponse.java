package com.taltevo.customsp.rest.customsp.activity;

import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the current user's sign-up detail of an activity.
 */
public class ActivityGetRosterSignUpDetailRestResponse extends RestResponseBase {

    private GetRosterSignUpDetailResponse response;

    public GetRosterSignUpDetailResponse getResponse() {
        return response;
    }

    public void setResponse(GetRosterSignUpDetailResponse response) {
        this.response = response;
    }
}
