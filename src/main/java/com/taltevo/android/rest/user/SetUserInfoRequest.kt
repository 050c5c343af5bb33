/*
 * Hands a SetUserInfoCommand to RestRequestBase, whose context may be null; the init block sets
 * only the api path.
 */
package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.user.SetUserInfoCommand

/**
 * Saves the user's profile, at "/user/setUserInfo".
 */
class SetUserInfoRequest(context: Context?, command: SetUserInfoCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/setUserInfo"
    }
}
