/*
 * Envelope carrying one ListAuthHistoryResponse page through getResponse, which returns null until
 * a payload has been set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-authorization-history call.
 */
public class ListAuthHistoryRestResponse extends RestResponseBase {

    private ListAuthHistoryResponse response;

    public ListAuthHistoryResponse getResponse() {
        return response;
    }

    public void setResponse(ListAuthHistoryResponse response) {
        this.response = response;
    }
}
