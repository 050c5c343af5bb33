package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CancelGroupRequestCommand;

/**
 * Withdraws the user's request to join a group. Sends the command to "/evh/group/cancelGroupRequest".
 */
public class CancelGroupRequest extends RestRequestBase {

    public CancelGroupRequest(Context context, CancelGroupRequestCommand command) {
        super(context, command);
        setApi("/evh/group/cancelGroupRequest");
    }
}
