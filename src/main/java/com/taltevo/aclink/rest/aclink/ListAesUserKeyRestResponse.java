/*
 * Envelope around a ListAesUserKeyByUserResponse; its class name drops the ByUser part that the
 * payload type carries.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-bluetooth-keys-of-user call.
 */
public class ListAesUserKeyRestResponse extends RestResponseBase {

    private ListAesUserKeyByUserResponse response;

    public ListAesUserKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyByUserResponse response) {
        this.response = response;
    }
}
