/*
 * Wraps one GetProtocolUrlsResponse as the payload, on top of the fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.service_agreement;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the protocol links query.
 */
public class GetProtocolUrlsRestResponse extends RestResponseBase {

    private GetProtocolUrlsResponse response;

    public GetProtocolUrlsResponse getResponse() {
        return response;
    }

    public void setResponse(GetProtocolUrlsResponse response) {
        this.response = response;
    }
}
