/*
 * Wraps one QRCodeDTO in the RestResponseBase envelope; NewQRCodeRestResponse uses the same
 * payload type.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the QR code info.
 */
public class GetQRCodeInfoRestResponse extends RestResponseBase {

    private QRCodeDTO response;

    public QRCodeDTO getResponse() {
        return response;
    }

    public void setResponse(QRCodeDTO response) {
        this.response = response;
    }

}
