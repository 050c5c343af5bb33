package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.SearchFlowOperateLogResponse;

/**
 * Response wrapper whose payload is one page of flow operate logs.
 */
public class FlowSearchFlowOperateLogsRestResponse extends RestResponseBase {

    private SearchFlowOperateLogResponse response;

    public SearchFlowOperateLogResponse getResponse() {
        return response;
    }

    public void setResponse(SearchFlowOperateLogResponse response) {
        this.response = response;
    }
}
