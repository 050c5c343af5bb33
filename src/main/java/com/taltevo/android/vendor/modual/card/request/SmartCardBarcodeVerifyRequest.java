package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;
import com.taltevo.rest.user.SmartCardVerifyCommand;

/**
 * Asks the server to check a smart card pay bar code (a test tool of debug builds).
 */
public class SmartCardBarcodeVerifyRequest extends RestRequestBase {

    public SmartCardBarcodeVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/evh/smartCard/barcodeVerify");
        setResponseClazz(SmartCardBarcodeVerifyRestResponse.class);
    }
}
