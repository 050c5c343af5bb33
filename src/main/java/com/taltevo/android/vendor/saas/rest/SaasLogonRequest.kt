package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.user.UserInfo

/**
 * Command of the SaaS logon: the phone with its region, and the password, the SMS code or both.
 */
class SaasLogonCommand(
    var phone: String? = null,
    var regionCode: Int? = null,
    var password: String? = null,
    var verificationCode: String? = null,
    var deviceIdentifier: String? = null,
    var deviceIdentifierType: String? = null
)

/**
 * What a SaaS logon answers: the person id, the SaaS login token and the person's user info.
 */
class SaasLogonResponse {
    var uid: Long? = null
    var loginToken: String? = null
    var userInfo: UserInfo? = null
}

class SaasLogonRestResponse : RestResponseBase() {
    var response: SaasLogonResponse? = null
}

/**
 * Logs a person on to the SaaS platform with a password, an SMS code, or both.
 */
class SaasLogonRequest(context: Context, command: SaasLogonCommand) : RestRequestBase(context, command) {

    init {
        setApi("/user/person/logon")
        setResponseClazz(SaasLogonRestResponse::class.java)
    }

}
