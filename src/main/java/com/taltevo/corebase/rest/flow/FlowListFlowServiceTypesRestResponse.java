/*
 * Wraps the flow service types reply: RestResponseBase carries the common fields, and response
 * holds the payload as given, null until set.
 */
package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.ListFlowServiceTypeResponse;

/**
 * Response wrapper whose payload is the flow service types.
 */
public class FlowListFlowServiceTypesRestResponse extends RestResponseBase {

    private ListFlowServiceTypeResponse response;

    public ListFlowServiceTypeResponse getResponse() {
        return response;
    }

    public void setResponse(ListFlowServiceTypeResponse response) {
        this.response = response;
    }
}
