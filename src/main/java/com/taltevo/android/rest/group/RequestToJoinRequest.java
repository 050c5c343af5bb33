package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

/**
 * Asks to join a group. Sends the command to "/evh/group/requestToJoin".
 */
public class RequestToJoinRequest extends RestRequestBase {

    public RequestToJoinRequest(Context context, RequestToJoinGroupCommand command) {
        super(context, command);
        setApi("/evh/group/requestToJoin");
    }
}
