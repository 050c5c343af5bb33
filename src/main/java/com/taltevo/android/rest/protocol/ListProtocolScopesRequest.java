package com.taltevo.android.rest.protocol;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesCommand;
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesRestResponse;

/**
 * Lists the protocols the user agrees to on logon. Sends the command to "/evh/protocol/listProtocolScopes", answered with ListProtocolScopesRestResponse.
 */
public class ListProtocolScopesRequest extends RestRequestBase {

    public ListProtocolScopesRequest(Context context, ListProtocolScopesCommand command) {
        super(context, command);
        setApi("/evh/protocol/listProtocolScopes");
        setResponseClazz(ListProtocolScopesRestResponse.class);
    }
}
