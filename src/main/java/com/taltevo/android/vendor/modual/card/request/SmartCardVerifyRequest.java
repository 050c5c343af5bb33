package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;

/**
 * Asks the server to check a smart card QR code (a test tool of debug builds).
 */
public class SmartCardVerifyRequest extends RestRequestBase {

    public SmartCardVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/evh/smartCard/verify");
        setResponseClazz(SmartCardVerifyRestResponse.class);
    }
}
