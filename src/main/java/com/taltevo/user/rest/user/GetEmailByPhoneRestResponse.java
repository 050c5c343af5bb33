package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload holds the email bound to a phone number.
 */
public class GetEmailByPhoneRestResponse extends RestResponseBase {

    private GetEmailByPhoneResponse response;

    public GetEmailByPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(GetEmailByPhoneResponse response) {
        this.response = response;
    }
}
