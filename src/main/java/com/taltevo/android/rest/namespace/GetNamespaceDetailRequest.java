package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;

/**
 * Fetches the details of a namespace. Sends the command to "/evh/namespace/getNamespaceDetail".
 */
public class GetNamespaceDetailRequest extends RestRequestBase {

    public GetNamespaceDetailRequest(Context context, GetNamespaceDetailCommand command) {
        super(context, command);
        setApi("/evh/namespace/getNamespaceDetail");
    }
}
