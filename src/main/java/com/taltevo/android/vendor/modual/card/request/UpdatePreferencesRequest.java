package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UpdatePreferencesCommand;

/**
 * Saves the user's smart card preferences on the server (slide to the card last viewed, card
 * order).
 */
public class UpdatePreferencesRequest extends RestRequestBase {

    public UpdatePreferencesRequest(Context context, UpdatePreferencesCommand command) {
        super(context, command);
        setApi("/evh/user/updatePreferences");
        setResponseClazz(RestResponseBase.class);
    }
}
