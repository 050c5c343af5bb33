package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

/**
 * Fetches the download addresses of the current versions (e.g. of the offline web apps). Sends the command to "/evh/version/getVersionUrls", answered with GetVersionUrlsRestResponse.
 */
public class GetVersionUrlsRequest extends RestRequestBase {

    public GetVersionUrlsRequest(Context context, VersionRequestCommand command) {
        super(context, command);
        setApi("/evh/version/getVersionUrls");
        setResponseClazz(GetVersionUrlsRestResponse.class);
    }
}
