/*
 * Page for an administrator's second logon check. It reuses the phone-code form but hides the
 * phone, password and send-code inputs, and shows a hint with the masked phone number. Submitting
 * posts the typed code as an AdminLogonVerificationCodeEvent and shows progress. The page then
 * waits on the main thread for an AdminLogonVerifiedEvent: success closes it, failure hides
 * progress and shows the server's text, a message built from the error code, or a general failure
 * text.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.user.account.event.AdminLogonVerificationCodeEvent;
import com.taltevo.android.user.account.event.AdminLogonVerifiedEvent;
import com.taltevo.android.user.account.utils.LoginUtils;
import com.taltevo.android.user.profile.ProfileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The extra check of an administrator's logon: the server sent an SMS code to the phone; the code
 * typed here goes back to the logon that asked (AdminLogonVerificationCodeEvent), and its outcome
 * (AdminLogonVerifiedEvent) closes the page or shows the error.
 */
public class AdminLogonVerificationActivity extends PhoneCodeFormActivity {

    private static final String KEY_REGION_CODE = "region_code";
    private static final String KEY_PHONE = "phone";

    /**
     * @param regionCode region code of the phone; null for the default one
     */
    public static void actionActivity(Context context, Integer regionCode, String phone) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdminLogonVerificationActivity.class);
        // onCreate reads this back with getIntExtra, falling back to
        // LoginUtils.DEFAULT_REGION_CODE when it is missing.
        intent.putExtra(KEY_REGION_CODE, LoginUtils.getRegionCode(regionCode));
        intent.putExtra(KEY_PHONE, phone);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, overriding whatever region the form chose while it was being
        // built.
        mRegionCode = getIntent().getIntExtra(KEY_REGION_CODE, LoginUtils.DEFAULT_REGION_CODE);
        // The number is shown masked through ProfileUtils.hidePhone, and with a region prefix only
        // as the base config's foreign-phone setting allows.
        String phone = ProfileUtils.hidePhone(getPhone());
        mHintView.setText(getString(R.string.admin_logon_verification_hint,
                LoginUtils.getPhoneWithRegionCode(null, mRegionCode, phone,
                        TaltevoApp.getBaseConfig().isSupportForeignPhone())));
        mHintView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.admin_logon_verification_title;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.admin_logon_verification_submit;
    }

    @Override
    protected boolean hasPhoneInput() {
        return false;
    }

    @Override
    protected boolean hasPasswordInput() {
        return false;
    }

    @Override
    protected boolean hasSendCodeButton() {
        return false;
    }

    @Override
    protected String getPhone() {
        String phone = getIntent().getStringExtra(KEY_PHONE);
        // A missing extra becomes "" so the form never gets a null phone.
        return phone == null ? "" : phone;
    }

    @Override
    protected void onSendCode(String phone, int regionCode) {
        // The server sends the code itself when it asks for this check.
    }

    @Override
    protected void onSubmit(String phone, int regionCode, String code, String password) {
        // The progress stays until adminLogonVerifiedEvent answers; nothing here times it out.
        showProgress();
        EventBus.getDefault().post(new AdminLogonVerificationCodeEvent(code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adminLogonVerifiedEvent(AdminLogonVerifiedEvent event) {
        // A page already closing ignores late results.
        if (event == null || isFinishing()) {
            return;
        }
        hideProgress();
        if (event.isSuccess()) {
            finish();
            return;
        }
        String error = event.getErrorText();
        // Fallback order: the server's text, then the failure message built from the error code,
        // then the general request failure text.
        if (TextUtils.isEmpty(error)) {
            error = event.getErrorCode() == null ? getString(R.string.form_request_failed)
                    : getString(R.string.admin_logon_verification_failed, event.getErrorCode());
        }
        showFormError(error);
    }
}
