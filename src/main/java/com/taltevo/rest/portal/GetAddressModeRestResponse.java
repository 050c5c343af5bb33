package com.taltevo.rest.portal;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the address mode.
 */
public class GetAddressModeRestResponse extends RestResponseBase {

    private Byte response;

    public Byte getResponse() {
        return response;
    }

    public void setResponse(Byte response) {
        this.response = response;
    }

}
