package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagCommand;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagRestResponse;

/**
 * Asks whether a post needs a hot tag. Sends the command to "/evh/hotTag/getHotTagRequiredFlag", answered with GetHotTagRequiredFlagRestResponse.
 */
public class GetHotTagRequiredFlag extends RestRequestBase {

    public GetHotTagRequiredFlag(Context context, GetHotTagRequiredFlagCommand command) {
        super(context, command);
        setApi("/evh/hotTag/getHotTagRequiredFlag");
        setResponseClazz(GetHotTagRequiredFlagRestResponse.class);
    }
}
