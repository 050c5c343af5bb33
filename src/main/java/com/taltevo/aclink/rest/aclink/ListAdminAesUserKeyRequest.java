package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the bluetooth keys an administrator may use; the reply is parsed as a ListAdminAesUserKeyRestResponse.
 */
public class ListAdminAesUserKeyRequest extends RestRequestBase {

    public ListAdminAesUserKeyRequest(Context context, ListAdminAesUserKeyCommand command) {
        super(context, command);
        setApi("/evh/aclink/listAdminAesUserKey");
        setResponseClazz(ListAdminAesUserKeyRestResponse.class);
    }
}
