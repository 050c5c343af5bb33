package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetPreferencesRestResponse;

/**
 * Reads the smart card preferences the user saved on the server: whether the card page opens on
 * the card last viewed, and the order of the cards. The request has no parameters.
 */
public class GetPreferencesRequest extends RestRequestBase {

    public GetPreferencesRequest(Context context) {
        super(context, null);
        setApi("/evh/user/getPreferences");
        setResponseClazz(GetPreferencesRestResponse.class);
    }
}
