package com.taltevo.corebase.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * Response wrapper whose payload is the form values after the form was replaced; null when the
 * replace failed.
 */
public class GeneralFormV2ReplaceGeneralFormRestResponse extends RestResponseBase {

    private GeneralFormValueDTO response;

    public GeneralFormValueDTO getResponse() {
        return response;
    }

    public void setResponse(GeneralFormValueDTO response) {
        this.response = response;
    }
}
