/*
 * Carries one ListUserAuthResponse on top of what RestResponseBase holds. The field is null until
 * setResponse is called.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-authorizations-of-user call.
 */
public class ListUserAuthRestResponse extends RestResponseBase {

    private ListUserAuthResponse response;

    public ListUserAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserAuthResponse response) {
        this.response = response;
    }
}
