/*
 * Wraps a SearchFlowOperateLogsCommand as a REST request that searches, page by page, the
 * operations the user made on workflow cases. The constructor passes the command and context to
 * the base class, then sets the shared-constant API path and the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowSearchFlowOperateLogsRestResponse;
import com.taltevo.rest.flow.SearchFlowOperateLogsCommand;

/**
 * Searches, page by page, the operations the user made on workflow cases.
 */
public class SearchFlowOperateLogsRequest extends RestRequestBase {

    public SearchFlowOperateLogsRequest(Context context, SearchFlowOperateLogsCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_SEARCHFLOWOPERATELOGS_URL);
        setResponseClazz(FlowSearchFlowOperateLogsRestResponse.class);
    }
}
