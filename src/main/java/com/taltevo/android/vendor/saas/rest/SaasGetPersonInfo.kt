/*
 * Fetches the SaaS person using only the SaaS login token. The caller's callback is wrapped so
 * that the person is written to UserInfoCache before that callback runs. The wrap is installed in
 * setRestCallback, so nothing is cached unless that method is called, even with null.
 */
package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.aggregation.rest.GetPersonInfoCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.RestResponseBase

/**
 * Reads the SaaS person of the command and, when it arrives, stores it as the cached user info
 * before the caller's callback runs, so the caller can read it from UserInfoCache.
 */
class SaasGetPersonInfo(context: Context?, command: GetPersonInfoCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/getPersonInfo")
        setResponseClazz(SaasPersonInfoRestResponse::class.java)
        // The token is read when the request is built. The ban keeps the cached user's token and
        // cookies out of the headers, and it also stops a 401 from posting the INVALID auth event.
        token = SaasMMKV.getLoginToke()
        setTokenBanned(true)
    }

    override fun setRestCallback(restCallback: RestCallback?) {
        super.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                (response as? SaasPersonInfoRestResponse)?.response?.let {
                    UserInfoCache.saveUserInfo(it)
                }
                return restCallback?.onRestComplete(request, response) ?: true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // With no caller callback, false lets the default handling show the error
                // description.
                return restCallback?.onRestError(request, errCode, errDesc) ?: false
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                restCallback?.onRestStateChanged(request, state)
            }
        })
    }

}
