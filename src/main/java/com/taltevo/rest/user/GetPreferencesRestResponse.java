package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the user's smart card preferences.
 */
public class GetPreferencesRestResponse extends RestResponseBase {

    private GetPreferencesResponse response;

    public GetPreferencesResponse getResponse() {
        return response;
    }

    public void setResponse(GetPreferencesResponse response) {
        this.response = response;
    }
}
