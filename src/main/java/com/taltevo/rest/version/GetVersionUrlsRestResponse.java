/*
 * Adds a single VersionUrlResponse payload to the fields inherited from RestResponseBase; the
 * payload stays null until setResponse is called.
 */
package com.taltevo.rest.version;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the version URL query.
 */
public class GetVersionUrlsRestResponse extends RestResponseBase {

    private VersionUrlResponse response;

    public VersionUrlResponse getResponse() {
        return response;
    }

    public void setResponse(VersionUrlResponse response) {
        this.response = response;
    }
}
