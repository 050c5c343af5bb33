package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.user.rest.user.SafetyGetDoubleCheckSettingRestResponse;

/**
 * Asks whether logging on needs the password and an SMS code together (double check).
 */
public class GetDoubleCheckSettingRequest extends RestRequestBase {

    public GetDoubleCheckSettingRequest(Context context) {
        super(context, null);
        setApi("/user/safety/getDoubleCheckSetting");
        setResponseClazz(SafetyGetDoubleCheckSettingRestResponse.class);
    }
}
