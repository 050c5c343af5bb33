package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowListFlowServiceTypesRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

/**
 * Lists the business (service) types of the workflows the user may see in the given search list
 * (to do, done or supervised), to filter the flow case search by.
 */
public class ListFlowServiceTypesRequest extends RestRequestBase {

    public ListFlowServiceTypesRequest(Context context, SearchFlowCaseCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_LISTFLOWSERVICETYPES_URL);
        setResponseClazz(FlowListFlowServiceTypesRestResponse.class);
    }
}
