package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;

/**
 * Response wrapper whose payload is the flow case detail; null when the case is not found.
 */
public class FlowGetFlowCaseDetailByIdV2RestResponse extends RestResponseBase {

    private FlowCaseDetailDTOV2 response;

    public FlowCaseDetailDTOV2 getResponse() {
        return response;
    }

    public void setResponse(FlowCaseDetailDTOV2 response) {
        this.response = response;
    }
}
