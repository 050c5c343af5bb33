package com.taltevo.corebase.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * Response wrapper whose payload is the values of a submitted form; null when not found.
 */
public class GeneralFormV2GetGeneralFormValueByIdRestResponse extends RestResponseBase {

    private GeneralFormValueDTO response;

    public GeneralFormValueDTO getResponse() {
        return response;
    }

    public void setResponse(GeneralFormValueDTO response) {
        this.response = response;
    }
}
