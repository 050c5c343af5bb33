package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.aggregation.rest.VerifyCodeCommand
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Checks the SMS verification code the user typed for the phone of the command.
 */
class SaasCheckVerifyCodeRequest(context: Context, command: VerifyCodeCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/verifyCode")
    }

}
