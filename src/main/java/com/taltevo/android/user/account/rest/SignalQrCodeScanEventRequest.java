package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.WaiteQRCodeScanCommand;
import com.taltevo.user.rest.user.WaitQrCodeScanRestResponse;

/**
 * Tells the server that this phone scanned the logon QR code of a web page; the answer carries
 * the id to confirm the logon with.
 */
public class SignalQrCodeScanEventRequest extends RestRequestBase {

    public SignalQrCodeScanEventRequest(Context context, WaiteQRCodeScanCommand command) {
        super(context, command);
        setApi("/user/signalQrCodeScanEvent");
        setResponseClazz(WaitQrCodeScanRestResponse.class);
    }
}
