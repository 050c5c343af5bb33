package com.taltevo.android.vendor.custom.innoplus.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetMasonryTabConfigForShuionworkxRestResponse;

/**
 * Reads the tabs of the masonry section at the bottom of the launchpad: each tab's name and the
 * request that lists its items.
 */
public class GetMasonryTabConfigForShuionworkxRequest extends RestRequestBase {

    public GetMasonryTabConfigForShuionworkxRequest(Context context) {
        super(context, null);
        setApi("/launchpad/getMasonryTabConfigForShuionworkx");
        setResponseClazz(GetMasonryTabConfigForShuionworkxRestResponse.class);
    }
}
