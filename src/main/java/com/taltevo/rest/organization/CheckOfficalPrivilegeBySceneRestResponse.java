package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the official privilege check result.
 */
public class CheckOfficalPrivilegeBySceneRestResponse extends RestResponseBase {

    private CheckOfficalPrivilegeResponse response;

    public CheckOfficalPrivilegeResponse getResponse() {
        return response;
    }

    public void setResponse(CheckOfficalPrivilegeResponse response) {
        this.response = response;
    }
}
