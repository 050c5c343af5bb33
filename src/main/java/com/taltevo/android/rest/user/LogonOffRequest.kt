package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * Tells the server the user logs off this device, at "/user/logoff"; sends no command.
 */
class LogonOffRequest(context: Context?) : RestRequestBase(context, null) {
    init {
        api = "/user/logoff"
    }
}
