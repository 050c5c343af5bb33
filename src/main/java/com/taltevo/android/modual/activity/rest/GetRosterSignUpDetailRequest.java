package com.taltevo.android.modual.activity.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailCommand;
import com.taltevo.customsp.rest.customsp.activity.ActivityGetRosterSignUpDetailRestResponse;

/**
 * Loads the user's sign-up record of one activity: the activity info, the user's info, the
 * sign-up form values and the sign-up status.
 */
public class GetRosterSignUpDetailRequest extends RestRequestBase {

    public GetRosterSignUpDetailRequest(Context context, GetRosterSignUpDetailCommand command) {
        super(context, command);
        setApi("/evh/activity/getRosterSignUpDetail");
        setResponseClazz(ActivityGetRosterSignUpDetailRestResponse.class);
    }
}
