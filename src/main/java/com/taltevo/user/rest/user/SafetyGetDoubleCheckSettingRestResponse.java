package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the double check setting.
 */
public class SafetyGetDoubleCheckSettingRestResponse extends RestResponseBase {

    private DoubleCheckSettingDTO response;

    public DoubleCheckSettingDTO getResponse() {
        return response;
    }

    public void setResponse(DoubleCheckSettingDTO response) {
        this.response = response;
    }
}
