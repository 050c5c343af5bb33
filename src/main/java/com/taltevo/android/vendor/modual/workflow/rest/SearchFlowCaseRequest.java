package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowSearchFlowCasesRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

/**
 * Searches, page by page, the workflow cases of the user (to do, done, applied, followed).
 */
public class SearchFlowCaseRequest extends RestRequestBase {

    public SearchFlowCaseRequest(Context context, SearchFlowCaseCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_SEARCHFLOWCASES_URL);
        setResponseClazz(FlowSearchFlowCasesRestResponse.class);
    }
}
