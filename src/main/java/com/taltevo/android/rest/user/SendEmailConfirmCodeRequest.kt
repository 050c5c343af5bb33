/*
 * Ties a SendEmailConfirmCodeCommand to the REST path for sending an email confirmation code by
 * setting api at construction.
 */
package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.user.user.SendEmailConfirmCodeCommand

class SendEmailConfirmCodeRequest(context: Context, command: SendEmailConfirmCodeCommand) : RestRequestBase(context, command) {
    init {
        api = "/user/sendEmailConfirmCode"
    }
}
