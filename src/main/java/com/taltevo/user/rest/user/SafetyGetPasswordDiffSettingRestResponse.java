package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the password difference setting.
 */
public class SafetyGetPasswordDiffSettingRestResponse extends RestResponseBase {

    private PasswordDiffSettingDTO response;

    public PasswordDiffSettingDTO getResponse() {
        return response;
    }

    public void setResponse(PasswordDiffSettingDTO response) {
        this.response = response;
    }
}
