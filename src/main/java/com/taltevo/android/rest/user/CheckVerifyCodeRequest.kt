package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.CheckVerifyCodeCommand

/**
 * Checks a verification code sent by SMS, at "/user/checkVerifyCode".
 */
class CheckVerifyCodeRequest(context: Context, command: CheckVerifyCodeCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/checkVerifyCode"
    }
}
