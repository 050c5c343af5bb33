package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.SearchFlowCaseResponse;

/**
 * Response wrapper whose payload is one page of flow cases.
 */
public class FlowSearchFlowCasesRestResponse extends RestResponseBase {

    private SearchFlowCaseResponse response;

    public SearchFlowCaseResponse getResponse() {
        return response;
    }

    public void setResponse(SearchFlowCaseResponse response) {
        this.response = response;
    }
}
