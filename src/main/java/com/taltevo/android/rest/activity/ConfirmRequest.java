package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityConfirmCommand;

/**
 * Confirms a sign-up to an activity (by its creator). Sends the command to "/evh/activity/confirm".
 */
public class ConfirmRequest extends RestRequestBase {

    public ConfirmRequest(Context context, ActivityConfirmCommand command) {
        super(context, command);
        setApi("/evh/activity/confirm");
    }
}
