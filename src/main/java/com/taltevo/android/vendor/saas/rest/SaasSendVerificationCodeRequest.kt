package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.aggregation.rest.SendVerificationCodeCommand
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Sends an SMS verification code to the phone of the command through the SaaS user service.
 */
class SaasSendVerificationCodeRequest(context: Context, command: SendVerificationCodeCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/sendVerificationCode")
    }

}
