package com.taltevo.aggregation.rest.aggregation;

import com.taltevo.aggregation.rest.GetUserRelatedAddressesResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload lists the addresses related to a user.
 */
public class PersonGetUserRelatedAddressRestResponse extends RestResponseBase {

    private GetUserRelatedAddressesResponse response;

    public GetUserRelatedAddressesResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRelatedAddressesResponse response) {
        this.response = response;
    }
}
