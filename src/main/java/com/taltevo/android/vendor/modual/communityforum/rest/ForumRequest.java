package com.taltevo.android.vendor.modual.communityforum.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * A request of the community forum API: the endpoint and the reply type come with each call, so
 * the forum calls share this one request class. The paths are listed in {@link ForumApi}.
 */
public class ForumRequest extends RestRequestBase {

    public ForumRequest(Context context, Object command, String api, Class<?> responseClazz) {
        super(context, command);
        setApi(api);
        setResponseClazz(responseClazz);
    }
}
