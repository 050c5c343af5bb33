package com.taltevo.aggregation.rest.aggregation;

import com.taltevo.aggregation.rest.GetUserRelatedOrganizationsResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload lists the organizations related to a user.
 */
public class PersonGetUserRelatedOrganizationsRestResponse extends RestResponseBase {

    private GetUserRelatedOrganizationsResponse response;

    public GetUserRelatedOrganizationsResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRelatedOrganizationsResponse response) {
        this.response = response;
    }
}
