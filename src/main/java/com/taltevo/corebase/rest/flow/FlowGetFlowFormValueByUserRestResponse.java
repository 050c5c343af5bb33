package com.taltevo.corebase.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * Response wrapper whose payload is the form values of a flow case as the user may see them.
 */
public class FlowGetFlowFormValueByUserRestResponse extends RestResponseBase {

    private GeneralFormValueDTO response;

    public GeneralFormValueDTO getResponse() {
        return response;
    }

    public void setResponse(GeneralFormValueDTO response) {
        this.response = response;
    }
}
