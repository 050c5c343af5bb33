package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the door authorizations of the current user; it sends no command.
 */
public class ListUserAuthRequest extends RestRequestBase {

    public ListUserAuthRequest(Context context) {
        super(context, null);
        setApi("/evh/aclink/listUserAuth");
        setResponseClazz(ListUserAuthRestResponse.class);
    }
}
