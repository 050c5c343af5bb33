package com.taltevo.android.vendor.modual.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Tells the server that the fees of a repair task were paid offline.
 */
public class ConfirmOfflinePayRequest extends RestRequestBase {

    public ConfirmOfflinePayRequest(Context context, ConfirmOfflinePayCommand command) {
        super(context, command);
        setApi("/evh/pmtask/confirmOfflinePay");
        setResponseClazz(RestResponseBase.class);
    }
}
