/*
 * Envelope that ListAdminAesUserKeyRequest registers as its reply type; its payload is one
 * ListAdminAesUserKeyResponse page, null until set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-admin-bluetooth-keys call.
 */
public class ListAdminAesUserKeyRestResponse extends RestResponseBase {

    private ListAdminAesUserKeyResponse response;

    public ListAdminAesUserKeyResponse getResponse() {
        return response;
    }

    public void setResponse(ListAdminAesUserKeyResponse response) {
        this.response = response;
    }
}
