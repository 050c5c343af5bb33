package com.taltevo.customsp.rest.customsp.activity;

import com.taltevo.customsp.rest.activity.CreateSignupOrderV3Response;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for creating the payment order of a paid sign-up.
 */
public class ActivityCreateSignupOrderV3RestResponse extends RestResponseBase {

    private CreateSignupOrderV3Response response;

    public CreateSignupOrderV3Response getResponse() {
        return response;
    }

    public void setResponse(CreateSignupOrderV3Response response) {
        this.response = response;
    }
}
