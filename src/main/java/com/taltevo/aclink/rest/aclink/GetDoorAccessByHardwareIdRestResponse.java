/*
 * Envelope whose payload is a ListDoorAccessResponse, so a result holds a list of doors and a next
 * page anchor rather than a single door.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the door access search call.
 */
public class GetDoorAccessByHardwareIdRestResponse extends RestResponseBase {

    private ListDoorAccessResponse response;

    public ListDoorAccessResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessResponse response) {
        this.response = response;
    }
}
