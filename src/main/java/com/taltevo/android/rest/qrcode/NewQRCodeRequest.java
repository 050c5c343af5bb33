package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;

/**
 * Makes an app QR code for an action. Sends the command to "/user/qrcode/newQRCode", answered with NewQRCodeRestResponse.
 */
public class NewQRCodeRequest extends RestRequestBase {

    public NewQRCodeRequest(Context context, NewQRCodeCommand command) {
        super(context, command);
        setApi("/user/qrcode/newQRCode");
        setResponseClazz(NewQRCodeRestResponse.class);
    }
}
