/*
 * Wraps a ListAheadFlowNodesCommand as a REST request for the earlier nodes a workflow case can be
 * sent back to.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowListAheadFlowNodesRestResponse;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;

/**
 * Lists the earlier nodes a workflow case can be sent back (rejected) to.
 */
public class ListAheadFlowNodesRequest extends RestRequestBase {

    public ListAheadFlowNodesRequest(Context context, ListAheadFlowNodesCommand command) {
        super(context, command);
        // WorkflowRequest.listAheadFlowNodes uses this same path but sets FlowNodeListRestResponse
        // as its response class.
        setApi(CorebaseApiConstants.COREBASE_FLOW_LISTAHEADFLOWNODES_URL);
        setResponseClazz(FlowListAheadFlowNodesRestResponse.class);
    }
}
