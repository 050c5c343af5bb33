/*
 * Wraps a GetAuthorizedCommunitiesWithSpaceGroupResponse in a RestResponseBase subclass, so the
 * project trees sit in the response field alongside whatever RestResponseBase itself carries.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the authorized communities (with space groups) query.
 */
public class GetAuthorizedCommunitiesWithSpaceGroupRestResponse extends RestResponseBase {

    private GetAuthorizedCommunitiesWithSpaceGroupResponse response;

    public GetAuthorizedCommunitiesWithSpaceGroupResponse getResponse() {
        return response;
    }

    public void setResponse(GetAuthorizedCommunitiesWithSpaceGroupResponse response) {
        this.response = response;
    }
}
