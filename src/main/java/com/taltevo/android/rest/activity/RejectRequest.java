package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityRejectCommand;

/**
 * Rejects a sign-up to an activity (by its creator). Sends the command to "/evh/activity/reject".
 */
public class RejectRequest extends RestRequestBase {

    public RejectRequest(Context context, ActivityRejectCommand command) {
        super(context, command);
        setApi("/evh/activity/reject");
    }
}
