/*
 * Ends the SaaS session, authenticated only by the stored SaaS login token, with an empty JSON
 * body.
 */
package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Ends the SaaS logon on the server.
 */
class SaasLogoffRequest(context: Context?) : RestRequestBase(context, null) {

    init {
        setApi("/user/person/logoff")
        // The token is read when the request is built, so build the request before the stored
        // token is cleared.
        token = SaasMMKV.getLoginToke()
        setTokenBanned(true)
    }

}
