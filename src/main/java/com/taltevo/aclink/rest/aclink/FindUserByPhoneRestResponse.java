/*
 * Wraps a FindUserByPhoneResponse in the common RestResponseBase envelope; the payload sits in one
 * field that stays null until setResponse is called.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the find-user-by-phone call.
 */
public class FindUserByPhoneRestResponse extends RestResponseBase {

    private FindUserByPhoneResponse response;

    public FindUserByPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(FindUserByPhoneResponse response) {
        this.response = response;
    }
}
