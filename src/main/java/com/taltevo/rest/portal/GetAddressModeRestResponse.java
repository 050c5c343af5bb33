/*
 * Wraps a GetAddressModeResponse in the RestResponseBase envelope; the payload stays null until
 * setResponse stores it, and the getter returns that same object.
 */
package com.taltevo.rest.portal;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the address mode.
 */
public class GetAddressModeRestResponse extends RestResponseBase {

    private GetAddressModeResponse response;

    public GetAddressModeResponse getResponse() {
        return response;
    }

    public void setResponse(GetAddressModeResponse response) {
        this.response = response;
    }

}
