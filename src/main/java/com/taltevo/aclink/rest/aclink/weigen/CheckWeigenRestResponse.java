/*
 * Wraps a ListDoorAccessResponse as the payload on top of RestResponseBase, with one field and
 * plain accessors.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.aclink.rest.aclink.ListDoorAccessResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the check-Weigen-door call: the doors already activated.
 */
public class CheckWeigenRestResponse extends RestResponseBase {

    /**
     * Stays null until setResponse is called.
     */
    private ListDoorAccessResponse response;

    public ListDoorAccessResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessResponse response) {
        this.response = response;
    }
}
