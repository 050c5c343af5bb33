package com.taltevo.customsp.rest.customsp.activity;

import com.taltevo.customsp.rest.activity.ActivityListResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for an activity with one page of its sign-up roster.
 */
public class ActivityFindActivityDetailsRestResponse extends RestResponseBase {

    private ActivityListResponse response;

    public ActivityListResponse getResponse() {
        return response;
    }

    public void setResponse(ActivityListResponse response) {
        this.response = response;
    }
}
