package com.taltevo.customsp.rest.customsp.activity;

import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for cancelling a sign-up; the payload is the activity as it stands after the cancel.
 */
public class ActivityCancelSignupRestResponse extends RestResponseBase {

    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }

    public void setResponse(ActivityDTO response) {
        this.response = response;
    }
}
