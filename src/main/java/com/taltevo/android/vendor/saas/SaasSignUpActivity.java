/*
 * Fills the shared SaaS form with the sign-up title and sends it as a sign-up request. When the
 * answer carries a logon, it is stored as the current session with the phone as the account. The
 * main screen then opens with the route extra, and this screen closes.
 */
package com.taltevo.android.vendor.saas;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.saas.repository.SaasLogonRepositoryKt;
import com.taltevo.android.vendor.saas.rest.SaasLogonResponse;
import com.taltevo.android.vendor.saas.rest.SaasLogonRestResponse;
import com.taltevo.android.vendor.saas.rest.SaasPasswordCommand;
import com.taltevo.android.vendor.saas.rest.SaasSignUpRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * SaaS sign-up: creates a person from the phone, SMS code and password, logs it on and opens the
 * main screen (with the route to open after logon, if any).
 */
public class SaasSignUpActivity extends SaasAccountFormActivity {

    /**
     * Extra keys written by startActivity alongside the two keys of the base class.
     */
    private static final String KEY_DOUBLE_CHECK_ENABLE = "double_check_enable";
    private static final String KEY_ROUTER_AFTER_LOGON = "router_after_logon";

    /**
     * A null context does nothing; routerAfterLogon may be null and is passed on as such.
     */
    public static void startActivity(Context context, String passwordRegex, String passwordNoticeMsg,
            boolean doubleCheckEnable, String routerAfterLogon) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SaasSignUpActivity.class);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE_MSG, passwordNoticeMsg);
        intent.putExtra(KEY_DOUBLE_CHECK_ENABLE, doubleCheckEnable);
        intent.putExtra(KEY_ROUTER_AFTER_LOGON, routerAfterLogon);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.saas_sign_up_title;
    }

    @Override
    protected void submit(final SaasPasswordCommand command) {
        // Submit is disabled while the request runs; FormCallback re-enables it on error or QUIT.
        setSubmitting(true);
        SaasSignUpRequest request = new SaasSignUpRequest(this, command);
        request.setRestCallback(new FormCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The logon is taken only from a response of the logon type that has a body.
                // Otherwise no session is saved, but the toast, the main screen and finish still
                // follow.
                SaasLogonResponse logon = response instanceof SaasLogonRestResponse
                        ? ((SaasLogonRestResponse) response).getResponse() : null;
                if (logon != null) {
                    // The phone from the command is kept as the account name.
                    SaasLogonRepositoryKt.saveLogon(logon, command.getPhone());
                }
                ToastManager.showToastShort(SaasSignUpActivity.this, R.string.saas_sign_up_success);
                MainActivity.actionByLogon(SaasSignUpActivity.this,
                        getIntent().getStringExtra(KEY_ROUTER_AFTER_LOGON));
                finish();
                return true;
            }
        });
        executeRequest(request.call());
    }
}
