package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.QueryAcceptorListResponse;

/**
 * Response wrapper whose payload is one page of task acceptors.
 */
public class FlowQueryAcceptorListRestResponse extends RestResponseBase {

    private QueryAcceptorListResponse response;

    public QueryAcceptorListResponse getResponse() {
        return response;
    }

    public void setResponse(QueryAcceptorListResponse response) {
        this.response = response;
    }
}
