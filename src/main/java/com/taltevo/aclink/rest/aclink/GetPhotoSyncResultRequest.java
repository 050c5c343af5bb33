package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Fetches the sync result of the face photo of the current user; it sends no command.
 */
public class GetPhotoSyncResultRequest extends RestRequestBase {

    public GetPhotoSyncResultRequest(Context context) {
        super(context, null);
        setApi("/evh/aclink/getPhotoSyncResult");
        setResponseClazz(GetPhotoSyncResultRestResponse.class);
    }
}
