package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.user.rest.user.SafetyGetPasswordDiffSettingRestResponse;

/**
 * Asks whether a new password must differ from the earlier ones.
 */
public class GetPasswordDiffSettingRequest extends RestRequestBase {

    public GetPasswordDiffSettingRequest(Context context) {
        super(context, null);
        setApi("/user/safety/getPasswordDiffSetting");
        setResponseClazz(SafetyGetPasswordDiffSettingRestResponse.class);
    }
}
