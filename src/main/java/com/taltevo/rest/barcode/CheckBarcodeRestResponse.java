package com.taltevo.rest.barcode;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the barcode check; the payload is null when the code is not recognized.
 */
public class CheckBarcodeRestResponse extends RestResponseBase {

    private BarcodeDTO response;

    public BarcodeDTO getResponse() {
        return response;
    }

    public void setResponse(BarcodeDTO response) {
        this.response = response;
    }
}
