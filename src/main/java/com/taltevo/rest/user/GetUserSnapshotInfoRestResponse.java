package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the snapshot info of a user.
 */
public class GetUserSnapshotInfoRestResponse extends RestResponseBase {

    private UserInfo response;

    public UserInfo getResponse() {
        return response;
    }

    public void setResponse(UserInfo response) {
        this.response = response;
    }
}
