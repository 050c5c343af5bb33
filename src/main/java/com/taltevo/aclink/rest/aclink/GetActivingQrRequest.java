package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Fetches the QR data that activates a device; the reply is parsed as a GetActivingQrRestResponse.
 */
public class GetActivingQrRequest extends RestRequestBase {

    public GetActivingQrRequest(Context context, DoorAccessActivingV2Command command) {
        super(context, command);
        setApi("/evh/aclink/getActivingQr");
        setResponseClazz(GetActivingQrRestResponse.class);
    }
}
