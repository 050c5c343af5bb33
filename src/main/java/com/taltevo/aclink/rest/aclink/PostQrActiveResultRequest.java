package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Reports the result of a QR code activation; the reply is parsed as a PostQrActiveResultRestResponse.
 */
public class PostQrActiveResultRequest extends RestRequestBase {

    public PostQrActiveResultRequest(Context context, PostQrActiveResultCommand command) {
        super(context, command);
        setApi("/evh/aclink/postQrActiveResult");
        setResponseClazz(PostQrActiveResultRestResponse.class);
    }
}
