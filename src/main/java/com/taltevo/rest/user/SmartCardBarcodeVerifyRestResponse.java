package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the result of verifying a smart card barcode.
 */
public class SmartCardBarcodeVerifyRestResponse extends RestResponseBase {

    private SmartCardVerifyResponse response;

    public SmartCardVerifyResponse getResponse() {
        return response;
    }

    public void setResponse(SmartCardVerifyResponse response) {
        this.response = response;
    }
}
