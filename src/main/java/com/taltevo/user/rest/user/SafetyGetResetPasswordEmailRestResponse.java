package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.safety.ResetPasswordEmailDTO;

/**
 * Response wrapper whose payload is the setting of whether resetting a password needs a verified
 * email.
 */
public class SafetyGetResetPasswordEmailRestResponse extends RestResponseBase {

    private ResetPasswordEmailDTO response;

    public ResetPasswordEmailDTO getResponse() {
        return response;
    }

    public void setResponse(ResetPasswordEmailDTO response) {
        this.response = response;
    }
}
