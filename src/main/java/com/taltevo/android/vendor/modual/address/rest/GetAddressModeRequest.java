package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.portal.GetAddressModeCommand;
import com.taltevo.rest.portal.GetAddressModeRestResponse;

/**
 * Asks which list mode (plain list or picture cards) the namespace uses for the address switch
 * screens.
 */
public class GetAddressModeRequest extends RestRequestBase {

    public GetAddressModeRequest(Context context, GetAddressModeCommand command) {
        super(context, command);
        setApi("/evh/portal/getAddressMode");
        setResponseClazz(GetAddressModeRestResponse.class);
    }
}
