/*
 * Reply type that PostQrActiveResultRequest registers through setResponseClazz. Its payload is a
 * plain String rather than a nested response object.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the post-QR-activation-result call.
 */
public class PostQrActiveResultRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
