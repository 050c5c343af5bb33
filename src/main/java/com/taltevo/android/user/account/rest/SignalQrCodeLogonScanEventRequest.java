package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.user.QrCodeLogonUserInfoCommand;

/**
 * Confirms (flag 1) or cancels (flag 0) the logon of a web page whose QR code was scanned.
 */
public class SignalQrCodeLogonScanEventRequest extends RestRequestBase {

    public SignalQrCodeLogonScanEventRequest(Context context, QrCodeLogonUserInfoCommand command) {
        super(context, command);
        setApi("/user/signalQrCodeLogonScanEvent");
    }

    /**
     * The flag this request was sent with: 1 logon, 0 cancel.
     */
    public Byte getConfirmLogonFlag() {
        Object command = getCommand();
        return command instanceof QrCodeLogonUserInfoCommand
                ? ((QrCodeLogonUserInfoCommand) command).getConfirmLogonFlag() : null;
    }
}
