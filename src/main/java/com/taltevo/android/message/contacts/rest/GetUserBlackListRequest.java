package com.taltevo.android.message.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserBlackListRestResponse;

/**
 * Loads the users the current user has put on the message blacklist.
 */
public class GetUserBlackListRequest extends RestRequestBase {

    public GetUserBlackListRequest(Context context) {
        super(context, null);
        setApi("/user/getUserBlackList");
        setResponseClazz(GetUserBlackListRestResponse.class);
    }
}
