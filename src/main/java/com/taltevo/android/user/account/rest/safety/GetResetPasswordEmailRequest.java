/*
 * Sets up one REST call entirely in its constructor: the command goes to the base class, and the
 * api path and response class tell the base where to send it and what type to read the answer
 * into.
 */
package com.taltevo.android.user.account.rest.safety;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.safety.GetSafetyConfigCommand;
import com.taltevo.user.rest.user.SafetyGetResetPasswordEmailRestResponse;

/**
 * Reads whether the namespace lets users reset their password by email.
 */
public class GetResetPasswordEmailRequest extends RestRequestBase {

    public GetResetPasswordEmailRequest(Context context, GetSafetyConfigCommand command) {
        super(context, command);
        setApi("/user/safety/getResetPasswordEmail");
        setResponseClazz(SafetyGetResetPasswordEmailRestResponse.class);
    }
}
