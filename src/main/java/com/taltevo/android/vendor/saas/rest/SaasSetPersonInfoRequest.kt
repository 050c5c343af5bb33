/*
 * Posts the command's person fields under the SaaS login token, keeping the namespace user's token
 * and cookies out of the headers.
 */
package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.aggregation.rest.SetPersonInfoCommand
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Saves the nickname, gender and avatar of the SaaS person.
 */
class SaasSetPersonInfoRequest(context: Context, command: SetPersonInfoCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/setPersonInfo")
        // Because the cached token is banned, a 401 here does not post the INVALID auth event.
        token = SaasMMKV.getLoginToke()
        setTokenBanned(true)
    }

}
