package com.taltevo.customsp.rest.customsp.activity;

import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for signing up to an activity; the payload is the activity after the sign-up.
 */
public class ActivitySignupRestResponse extends RestResponseBase {

    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }

    public void setResponse(ActivityDTO response) {
        this.response = response;
    }
}
