package com.taltevo.aggregation.rest.aggregation;

import com.taltevo.aggregation.rest.GetUserRelatedCommunityResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload lists the communities related to a user.
 */
public class PersonGetUserRelatedCommunityRestResponse extends RestResponseBase {

    private GetUserRelatedCommunityResponse response;

    public GetUserRelatedCommunityResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRelatedCommunityResponse response) {
        this.response = response;
    }
}
