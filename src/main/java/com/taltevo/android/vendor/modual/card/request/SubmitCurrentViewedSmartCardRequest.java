package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Tells the server which smart card the user looked at last, so the card page can open on it
 * again (also on another device).
 */
public class SubmitCurrentViewedSmartCardRequest extends RestRequestBase {

    public SubmitCurrentViewedSmartCardRequest(Context context, SubmitCurrentViewedSmartCardCommand command) {
        super(context, command);
        setApi("/evh/user/submitCurrentViewedSmartCard");
        setResponseClazz(RestResponseBase.class);
    }
}
