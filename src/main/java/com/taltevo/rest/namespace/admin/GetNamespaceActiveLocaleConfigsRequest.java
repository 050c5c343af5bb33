package com.taltevo.rest.namespace.admin;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;

/**
 * Request for the locales a namespace has enabled; the reply is parsed as a
 * NamespaceGetNamespaceActiveLocaleConfigsRestResponse.
 */
public class GetNamespaceActiveLocaleConfigsRequest extends RestRequestBase {

    public GetNamespaceActiveLocaleConfigsRequest(Context context, GetNamespaceDetailCommand command) {
        super(context, command);
        setApi("/evh/namespace/getNamespaceActiveLocaleConfigs");
        setResponseClazz(NamespaceGetNamespaceActiveLocaleConfigsRestResponse.class);
    }
}
