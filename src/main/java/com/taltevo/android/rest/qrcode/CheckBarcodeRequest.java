package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

/**
 * Checks a scanned bar code. Sends the command to "/evh/barcode/checkBarcode", answered with CheckBarcodeRestResponse.
 */
public class CheckBarcodeRequest extends RestRequestBase {

    public CheckBarcodeRequest(Context context, CheckBarcodeCommand command) {
        super(context, command);
        setApi("/evh/barcode/checkBarcode");
        setResponseClazz(CheckBarcodeRestResponse.class);
    }
}
