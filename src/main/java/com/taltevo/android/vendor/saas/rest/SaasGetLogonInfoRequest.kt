package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.user.GetLogonInfoCommand

/**
 * Logs the SaaS person on to the namespace of the command, so the namespace's own requests accept
 * the session.
 */
class SaasGetLogonInfoRequest(context: Context?, command: GetLogonInfoCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/getLogonInfo")
        // Sent with the SaaS login token instead of the namespace session.
        token = SaasMMKV.getLoginToke()
        setTokenBanned(true)
    }

}
