package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload holds the enabled logon methods.
 */
public class GetUserLogonSettingsRestResponse extends RestResponseBase {

    private GetUserLogonSettingsResponse response;

    public GetUserLogonSettingsResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserLogonSettingsResponse response) {
        this.response = response;
    }
}
