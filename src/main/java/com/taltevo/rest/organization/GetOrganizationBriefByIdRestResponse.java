package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the organization brief, null when it is not found.
 */
public class GetOrganizationBriefByIdRestResponse extends RestResponseBase {

    private OrganizationBriefDTO response;

    public OrganizationBriefDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationBriefDTO response) {
        this.response = response;
    }
}
