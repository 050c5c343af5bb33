package com.taltevo.android.vendor.main.fragment.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.LongRestResponse
import com.taltevo.rest.StringRestResponse
import com.taltevo.user.rest.user.CheckUserWechatBindingStatusRestResponse
import com.taltevo.user.rest.user.UserApiConstants

/**
 * Command of the account setting requests: the user, and for binding the WeChat authorisation code.
 */
class UserWechatAccountCommand(
    var userId: Long? = null,
    var namespaceId: Int? = null,
    var code: String? = null
)

/**
 * Asks whether the user may change the password; the response is 1 when allowed.
 */
class CheckAllowUserRestPwdRequest(context: Context, command: UserWechatAccountCommand) : RestRequestBase(context, command) {
    init {
        api = UserApiConstants.USER_CHECKALLOWUSERRESTPWD_URL
        setResponseClazz(LongRestResponse::class.java)
    }
}

/**
 * Asks whether the user's account is bound to a WeChat account.
 */
class CheckUserWechatBindingStatusRequest(context: Context, command: UserWechatAccountCommand) : RestRequestBase(context, command) {
    init {
        api = UserApiConstants.USER_CHECKUSERWECHATBINDINGSTATUS_URL
        setResponseClazz(CheckUserWechatBindingStatusRestResponse::class.java)
    }
}

/**
 * Binds the user's account to the WeChat account of the authorisation code.
 */
class AppBindWechatAccountRequest(context: Context, command: UserWechatAccountCommand) : RestRequestBase(context, command) {
    init {
        api = UserApiConstants.USER_APPBINDWECHATACCOUNT_URL
        setResponseClazz(StringRestResponse::class.java)
    }
}

/**
 * Removes the binding between the user's account and WeChat.
 */
class AppUnbindWechatAccountRequest(context: Context, command: UserWechatAccountCommand) : RestRequestBase(context, command) {
    init {
        api = UserApiConstants.USER_APPUNBINDWECHATACCOUNT_URL
        setResponseClazz(StringRestResponse::class.java)
    }
}
