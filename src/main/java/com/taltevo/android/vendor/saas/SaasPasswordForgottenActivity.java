/*
 * Fills the shared SaaS form with the reset title and sends it as a reset-password request. On
 * success it shows a toast and closes the screen; on errors the form stays open and FormCallback
 * shows the server's text.
 */
package com.taltevo.android.vendor.saas;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.saas.rest.SaasPasswordCommand;
import com.taltevo.android.vendor.saas.rest.SaasResetPasswordRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * SaaS password reset: sets a new password for the phone, proven by an SMS code, then returns to
 * the logon screen.
 */
public class SaasPasswordForgottenActivity extends SaasAccountFormActivity {

    /**
     * A null context does nothing. Both extras may be null: the base class then uses its length
     * rule and adds no notice line.
     */
    public static void actionActivity(Context context, String passwordRegex, String passwordNoticeMsg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SaasPasswordForgottenActivity.class);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE_MSG, passwordNoticeMsg);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.saas_reset_password_title;
    }

    @Override
    protected void submit(SaasPasswordCommand command) {
        // Disabled first so a second tap cannot send another reset while this one runs.
        setSubmitting(true);
        SaasResetPasswordRequest request = new SaasResetPasswordRequest(this, command);
        request.setRestCallback(new FormCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(SaasPasswordForgottenActivity.this, R.string.saas_reset_password_success);
                finish();
                return true;
            }
        });
        executeRequest(request.call());
    }
}
