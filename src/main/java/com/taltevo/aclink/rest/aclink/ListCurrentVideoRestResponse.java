/*
 * Envelope carrying one ListCurrentVideoResponse through getResponse; the payload stays null until
 * setResponse is called.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-live-videos call.
 */
public class ListCurrentVideoRestResponse extends RestResponseBase {

    private ListCurrentVideoResponse response;

    public ListCurrentVideoResponse getResponse() {
        return response;
    }

    public void setResponse(ListCurrentVideoResponse response) {
        this.response = response;
    }
}
