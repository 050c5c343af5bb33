package com.taltevo.corebase.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitResponse;

/**
 * Response wrapper whose payload is whether the form's submit limit is reached, with the message to
 * show.
 */
public class GeneralFormV2CheckGeneralFormLimitRestResponse extends RestResponseBase {

    private CheckGeneralFormLimitResponse response;

    public CheckGeneralFormLimitResponse getResponse() {
        return response;
    }

    public void setResponse(CheckGeneralFormLimitResponse response) {
        this.response = response;
    }
}
