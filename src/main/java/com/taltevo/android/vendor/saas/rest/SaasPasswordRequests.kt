package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Command of the SaaS sign-up and password reset: the phone with its region, the SMS code and the
 * SHA-256 digest of the new password.
 */
class SaasPasswordCommand(
    var phone: String? = null,
    var regionCode: Int? = null,
    var verificationCode: String? = null,
    var password: String? = null
)

/**
 * Creates a SaaS person for the phone and logs it on; the answer is the same as a logon's.
 */
class SaasSignUpRequest(context: Context, command: SaasPasswordCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/signUp")
        setResponseClazz(SaasLogonRestResponse::class.java)
    }

}

/**
 * Sets a new password for the SaaS person of the phone, proven by the SMS code.
 */
class SaasResetPasswordRequest(context: Context, command: SaasPasswordCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/resetPassword")
    }

}
