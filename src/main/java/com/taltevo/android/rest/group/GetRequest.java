package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

/**
 * Fetches a group. Sends the command to "/evh/group/get", answered with GetRestResponse.
 */
public class GetRequest extends RestRequestBase {

    public GetRequest(Context context, GetGroupCommand command) {
        super(context, command);
        setApi("/evh/group/get");
        setResponseClazz(GetRestResponse.class);
    }
}
