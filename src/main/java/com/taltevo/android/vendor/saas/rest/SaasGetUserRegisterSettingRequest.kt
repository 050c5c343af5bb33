package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.aggregation.rest.aggregation.PersonGetUserRegisterSettingRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Reads the SaaS sign-up settings (whether sign-up is allowed, the password rule and its hint).
 */
class SaasGetUserRegisterSettingRequest(context: Context) : RestRequestBase(context, null) {

    init {
        setApi("/user/person/getUserRegisterSetting")
        setResponseClazz(PersonGetUserRegisterSettingRestResponse::class.java)
    }

}
