package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * Opens a door remotely; the reply is parsed as a StringRestResponse.
 */
public class AclinkRemoteOpenRequest extends RestRequestBase {

    public AclinkRemoteOpenRequest(Context context, AclinkRemoteOpenCommand command) {
        super(context, command);
        setApi("/evh/aclink/remoteOpen");
        setResponseClazz(StringRestResponse.class);
    }
}
