package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;

/**
 * Makes the check-in QR code of an activity. Sends the command to "/evh/activity/newQRCodeForActivity", answered with NewQRCodeRestResponse.
 */
public class NewQRCodeForActivityRequest extends RestRequestBase {

    public NewQRCodeForActivityRequest(Context context, NewQRCodeCommand command) {
        super(context, command);
        setApi("/evh/activity/newQRCodeForActivity");
        setResponseClazz(NewQRCodeRestResponse.class);
    }
}
