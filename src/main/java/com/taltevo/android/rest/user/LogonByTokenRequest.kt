package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.LogonByTokenCommand
import com.taltevo.rest.user.user.LogonCookie

/**
 * Logs on again with the cached logon token, at "/user/logonByToken", when the server refused it.
 * The new session (uid, token, cookies) of the answer replaces the cached one. A refusal of this
 * request is not handled as a refused token again.
 */
class LogonByTokenRequest(context: Context, command: LogonByTokenCommand) : RestRequestBase(context, command) {

    init {
        api = "/user/logonByToken"
        responseClazz = Response::class.java
        setIgnoreErrorCode(RestRequestBase.ERROR_CODE_UNAUTHORIZED)
    }

    override fun onResponse(response: RestResponseBase?) {
        val session = (response as? Response)?.response ?: return
        val token = session.loginToken
        if (token.isNullOrEmpty()) {
            return
        }
        val uid = session.uid ?: UserInfoCache.getUid()
        UserInfoCache.saveLogonInfo(uid, token, session.cookies ?: UserInfoCache.getCookies())
    }

    /**
     * The session of a logon.
     */
    class Session {
        var uid: Long? = null
        var loginToken: String? = null
        var cookies: List<LogonCookie>? = null
    }

    class Response : RestResponseBase() {
        var response: Session? = null
    }
}
