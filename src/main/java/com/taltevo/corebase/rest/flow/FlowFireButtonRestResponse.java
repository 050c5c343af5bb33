package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Response wrapper whose payload is the button that was fired, with its step type and approval
 * flag.
 */
public class FlowFireButtonRestResponse extends RestResponseBase {

    private FlowButtonDTO response;

    public FlowButtonDTO getResponse() {
        return response;
    }

    public void setResponse(FlowButtonDTO response) {
        this.response = response;
    }
}
