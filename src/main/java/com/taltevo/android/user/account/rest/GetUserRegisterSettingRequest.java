package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserRegisterSettingCommand;
import com.taltevo.user.rest.user.GetUserRegisterSettingRestResponse;

/**
 * Reads the sign-up settings of the namespace (password rule, whether sign-up is allowed).
 */
public class GetUserRegisterSettingRequest extends RestRequestBase {

    public GetUserRegisterSettingRequest(Context context, GetUserRegisterSettingCommand command) {
        super(context, command);
        setApi("/user/getUserRegisterSetting");
        setResponseClazz(GetUserRegisterSettingRestResponse.class);
    }
}
