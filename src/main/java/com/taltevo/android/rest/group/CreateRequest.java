package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

/**
 * Creates a group (a group chat). Sends the command to "/evh/group/create", answered with CreateRestResponse.
 */
public class CreateRequest extends RestRequestBase {

    public CreateRequest(Context context, CreateGroupCommand command) {
        super(context, command);
        setApi("/evh/group/create");
        setResponseClazz(CreateRestResponse.class);
    }
}
