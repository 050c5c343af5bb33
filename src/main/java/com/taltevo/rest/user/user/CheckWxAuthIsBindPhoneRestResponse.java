package com.taltevo.rest.user.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the result of a WeChat authorization.
 */
public class CheckWxAuthIsBindPhoneRestResponse extends RestResponseBase {

    private CheckWxAuthIsBindPhoneResponse response;

    public CheckWxAuthIsBindPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(CheckWxAuthIsBindPhoneResponse response) {
        this.response = response;
    }
}
