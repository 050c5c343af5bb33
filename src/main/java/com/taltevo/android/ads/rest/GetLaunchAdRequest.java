/*
 * Request that asks the server for the launch ad described by a GetLaunchAdCommand.
 */
package com.taltevo.android.ads.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.promotion.advertisement.controller.GetLaunchadRestResponse;
import com.taltevo.rest.promotion.launchad.GetLaunchAdCommand;

/**
 * Fetches the launch advertisement of the namespace and current organisation.
 */
public class GetLaunchAdRequest extends RestRequestBase {

    /**
     * The endpoint path and response class are fixed here; the caller only provides the command.
     */
    public GetLaunchAdRequest(Context context, GetLaunchAdCommand command) {
        super(context, command);
        setApi("/evh/launchad/getLaunchad");
        setResponseClazz(GetLaunchadRestResponse.class);
    }
}
