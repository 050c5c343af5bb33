/*
 * Pairs the RestResponseBase envelope with a DoorMessage payload; GetActivingQrRequest registers
 * this class as the type its reply is read into.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the get-activation-QR call.
 */
public class GetActivingQrRestResponse extends RestResponseBase {

    private DoorMessage response;

    public DoorMessage getResponse() {
        return response;
    }

    public void setResponse(DoorMessage response) {
        this.response = response;
    }
}
