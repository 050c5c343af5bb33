/*
 * Adds a ListBroadcastsResponse payload, whose count may itself be null, to the RestResponseBase
 * reply; the payload stays null until set.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for a broadcast list.
 */
public class ListBroadcastsRestResponse extends RestResponseBase {

    private ListBroadcastsResponse response;

    public ListBroadcastsResponse getResponse() {
        return response;
    }

    public void setResponse(ListBroadcastsResponse response) {
        this.response = response;
    }

}
