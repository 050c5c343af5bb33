/*
 * Wraps a QueryAcceptorListCommand, which names the page asked for, into a request on the acceptor
 * list API; the reply is parsed as FlowQueryAcceptorListRestResponse, and DispatchTaskRepository
 * runs it as a flow.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowQueryAcceptorListRestResponse;
import com.taltevo.rest.flow.QueryAcceptorListCommand;

/**
 * Lists, page by page, the people a dispatch task can be given to.
 */
public class QueryAcceptorListRequest extends RestRequestBase {

    public QueryAcceptorListRequest(Context context, QueryAcceptorListCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_QUERYACCEPTORLIST_URL);
        setResponseClazz(FlowQueryAcceptorListRestResponse.class);
    }
}
