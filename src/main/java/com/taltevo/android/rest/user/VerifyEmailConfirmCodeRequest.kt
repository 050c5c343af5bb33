/*
 * Ties a VerfiyEmailConfirmCodeCommand to the REST path for checking an email confirmation code by
 * setting api at construction.
 */
package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.user.VerfiyEmailConfirmCodeCommand

class VerifyEmailConfirmCodeRequest(context: Context, command: VerfiyEmailConfirmCodeCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/verifyEmailConfirmCode"
    }
}
