package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the result of a scanned logon QR code.
 */
public class WaitQrCodeScanRestResponse extends RestResponseBase {

    private WaitQrCodeScanResponse response;

    public WaitQrCodeScanResponse getResponse() {
        return response;
    }

    public void setResponse(WaitQrCodeScanResponse response) {
        this.response = response;
    }
}
