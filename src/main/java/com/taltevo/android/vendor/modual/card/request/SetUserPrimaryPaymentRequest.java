package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Makes a payment method the one the smart card pays with first.
 */
public class SetUserPrimaryPaymentRequest extends RestRequestBase {

    public SetUserPrimaryPaymentRequest(Context context, SetUserPrimaryPaymentCommand command) {
        super(context, command);
        setApi("/evh/paymentCode/setUserPrimaryPayment");
        setResponseClazz(RestResponseBase.class);
    }
}
