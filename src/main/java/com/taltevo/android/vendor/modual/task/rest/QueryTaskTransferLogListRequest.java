/*
 * Wraps a QueryTaskTransferLogListCommand, which names the page asked for, into a request on the
 * task transfer log API; the reply is parsed as GeneralTaskQueryTaskTransferLogListRestResponse,
 * the response class set below.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generaltask.GeneralTaskQueryTaskTransferLogListRestResponse;
import com.taltevo.rest.generaltask.QueryTaskTransferLogListCommand;

/**
 * Lists, page by page, the tasks that were transferred automatically.
 */
public class QueryTaskTransferLogListRequest extends RestRequestBase {

    public QueryTaskTransferLogListRequest(Context context, QueryTaskTransferLogListCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALTASK_QUERYTASKTRANSFERLOGLIST_URL);
        setResponseClazz(GeneralTaskQueryTaskTransferLogListRestResponse.class);
    }
}
