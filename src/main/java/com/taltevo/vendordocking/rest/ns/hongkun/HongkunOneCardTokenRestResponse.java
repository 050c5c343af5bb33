package com.taltevo.vendordocking.rest.ns.hongkun;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the token for a scanned Hongkun one-card code.
 */
public class HongkunOneCardTokenRestResponse extends RestResponseBase {

    private HongkunOneCardTokenDTO response;

    public HongkunOneCardTokenDTO getResponse() {
        return response;
    }

    public void setResponse(HongkunOneCardTokenDTO response) {
        this.response = response;
    }
}
