package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the communities a user visited recently.
 */
public class GetUserVisitRestResponse extends RestResponseBase {

    private GetUserVisitResponse response;

    public GetUserVisitResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserVisitResponse response) {
        this.response = response;
    }
}
