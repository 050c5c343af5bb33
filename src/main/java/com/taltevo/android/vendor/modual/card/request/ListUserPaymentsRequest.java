package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the payment methods the smart card can pay with for the user.
 */
public class ListUserPaymentsRequest extends RestRequestBase {

    public ListUserPaymentsRequest(Context context, ListUserPaymentsCommand command) {
        super(context, command);
        setApi("/evh/paymentCode/listUserPayments");
        setResponseClazz(ListUserPaymentsRestResponse.class);
    }
}
