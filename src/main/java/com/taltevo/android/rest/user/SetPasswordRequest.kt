/*
 * Sends the given SetPasswordCommand through RestRequestBase; the init block below sets only the
 * api path, no response class.
 */
package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.SetPasswordCommand

/**
 * Changes the logged-on user's password, at "/user/setPassword".
 */
class SetPasswordRequest(context: Context, command: SetPasswordCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/setPassword"
    }
}
