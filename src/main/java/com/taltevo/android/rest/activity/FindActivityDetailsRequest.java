package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityListCommand;
import com.taltevo.customsp.rest.customsp.activity.ActivityFindActivityDetailsRestResponse;

/**
 * Fetches an activity with its sign-ups. Sends the command to "/evh/activity/findActivityDetails", answered with ActivityFindActivityDetailsRestResponse.
 */
public class FindActivityDetailsRequest extends RestRequestBase {

    public FindActivityDetailsRequest(Context context, ActivityListCommand command) {
        super(context, command);
        setApi("/evh/activity/findActivityDetails");
        setResponseClazz(ActivityFindActivityDetailsRestResponse.class);
    }
}
