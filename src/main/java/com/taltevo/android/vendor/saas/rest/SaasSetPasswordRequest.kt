/*
 * Builds a REST request that sends a SetPasswordCommand to the user set-password endpoint,
 * attaching the saved login token during construction.
 */
package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.SetPasswordCommand

class SaasSetPasswordRequest(context: Context, command: SetPasswordCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/setPassword")
        // The token is read once here, so a token saved after this request is built is not picked
        // up.
        token = SaasMMKV.getLoginToke()
        val banned = true
        setTokenBanned(banned)
    }

}
