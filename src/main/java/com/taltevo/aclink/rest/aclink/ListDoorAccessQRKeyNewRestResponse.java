/*
 * Envelope around a ListDoorAccessQRKeyNewResponse that overrides toString to pass the whole
 * wrapper, envelope fields and payload alike, to StringHelper.toJsonString.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.util.StringHelper;

/**
 * Answer of the list-QR-code-keys call.
 */
public class ListDoorAccessQRKeyNewRestResponse extends RestResponseBase {

    private ListDoorAccessQRKeyNewResponse response;

    public ListDoorAccessQRKeyNewResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessQRKeyNewResponse response) {
        this.response = response;
    }

    /**
     * Replaces whatever toString RestResponseBase provides.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
