/*
 * Envelope whose single payload field holds a ListFacialRecognitionKeyByUserResponse page;
 * getResponse returns null until setResponse has stored one.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-keys-of-face-photo call.
 */
public class ListFacialRecognitionKeyByUserRestResponse extends RestResponseBase {

    private ListFacialRecognitionKeyByUserResponse response;

    public ListFacialRecognitionKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListFacialRecognitionKeyByUserResponse response) {
        this.response = response;
    }
}
