package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowNodeDTO;

import java.util.List;

/**
 * Response wrapper whose payload is the flow nodes before the current one; null or empty when there
 * are none.
 */
public class FlowListAheadFlowNodesRestResponse extends RestResponseBase {

    private List<FlowNodeDTO> response;

    public List<FlowNodeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FlowNodeDTO> response) {
        this.response = response;
    }
}
