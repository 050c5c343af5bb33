/*
 * Lays out a shared phone, code and password form whose visible parts depend on hasPhoneInput,
 * hasPasswordInput and hasSendCodeButton, which subclasses override. The send button validates the
 * phone and calls onSendCode; the subclass calls codeSent() once the server accepts, which starts
 * a 60-second countdown redrawn every half second through mHandler. The submit button runs
 * submit(), which validates in order and passes the result to onSubmit. Subclasses reach the
 * server through send(), which routes errors and quit states into the form's error line, and the
 * region picked in the picker is kept in mRegionCode.
 */
package com.taltevo.android.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.user.account.utils.LoginUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the account screens built from a phone, an SMS code and a password (sign-up, password
 * reset, phone binding, logon verification). Subclasses choose the fields, send the code and
 * submit; the base checks the inputs, runs the code countdown and the region picker, and reports
 * request errors in the form.
 */
public abstract class PhoneCodeFormActivity extends BaseFragmentActivity {

    /**
     * Intent extras read by onCreate and submit; an empty or missing regex applies no extra rule,
     * and a notice replaces the generic rule error.
     */
    public static final String KEY_PASSWORD_REGEX = "password_regex";
    public static final String KEY_PASSWORD_NOTICE_MSG = "password_notice_msg";

    /**
     * Request code of the region picker, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_REGION = 301;
    /**
     * Length of the wait between code requests: 60 seconds.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000L;

    protected TextView mHintView;
    protected EditText mPhoneView;
    protected EditText mCodeView;
    protected EditText mPasswordView;
    protected Button mSendCodeButton;
    protected Button mSubmitButton;
    private TextView mRegionView;
    private TextView mErrorView;

    /**
     * Default region until the picker returns; it is also sent when the region view is hidden
     * because foreign phones are not supported.
     */
    protected int mRegionCode = LoginUtils.DEFAULT_REGION_CODE;
    /**
     * Time the last code was accepted, in milliseconds; 0 means no code was sent yet, which
     * selects the first-time button text.
     */
    private long mCodeSentAt;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so onDestroy can remove every pending tick.
     */
    private final Runnable mCountdown = this::updateSendCodeButton;

    /** Title of the screen. */
    protected abstract int getTitleRes();

    /** Text of the submit button. */
    protected abstract int getSubmitTextRes();

    /** Whether the phone is typed here (false when the subclass knows it). */
    protected boolean hasPhoneInput() {
        return true;
    }

    /** Whether a new password is typed here. */
    protected boolean hasPasswordInput() {
        return true;
    }

    /** Whether the code is sent from here (false when the server sent it already). */
    protected boolean hasSendCodeButton() {
        return true;
    }

    /** Sends the SMS code to phone; call codeSent() when the server accepted. */
    protected abstract void onSendCode(String phone, int regionCode);

    /** Submits the checked inputs; password is null without a password input. */
    protected abstract void onSubmit(String phone, int regionCode, String code, String password);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code_form);
        setTitle(getTitleRes());

        mHintView = findViewById(R.id.tv_form_hint);
        mRegionView = findViewById(R.id.tv_form_region_code);
        mPhoneView = findViewById(R.id.et_form_phone);
        mCodeView = findViewById(R.id.et_form_code);
        mPasswordView = findViewById(R.id.et_form_password);
        mSendCodeButton = findViewById(R.id.btn_form_send_code);
        mSubmitButton = findViewById(R.id.btn_form_submit);
        mErrorView = findViewById(R.id.tv_form_error);
        TextView noticeView = findViewById(R.id.tv_form_password_notice);

        // Visibility comes from the overridable flags; the notice appears only when a password is
        // typed here and a notice was passed.
        findViewById(R.id.layout_form_phone).setVisibility(hasPhoneInput() ? View.VISIBLE : View.GONE);
        mSendCodeButton.setVisibility(hasSendCodeButton() ? View.VISIBLE : View.GONE);
        mPasswordView.setVisibility(hasPasswordInput() ? View.VISIBLE : View.GONE);
        String notice = getIntent().getStringExtra(KEY_PASSWORD_NOTICE_MSG);
        if (hasPasswordInput() && !TextUtils.isEmpty(notice)) {
            noticeView.setText(notice);
            noticeView.setVisibility(View.VISIBLE);
        }

        boolean foreign = TaltevoApp.getBaseConfig().isSupportForeignPhone();
        mRegionView.setVisibility(foreign ? View.VISIBLE : View.GONE);
        // Until a region is picked, the display is built from the default code alone.
        mRegionView.setText(LoginUtils.getRegionCodeDisplay(null, mRegionCode));
        mRegionView.setOnClickListener(v -> ChoiceCountryAndRegionActivity.actionActivityForResult(this, REQUEST_CODE_REGION));

        mSubmitButton.setText(getSubmitTextRes());
        mSendCodeButton.setOnClickListener(v -> {
            String phone = getPhone();
            // An empty phone gets the phone hint as its error; other phone checks are left to
            // LoginUtils.checkPhone, which receives the shown region text.
            if (TextUtils.isEmpty(phone)) {
                showFormError(getString(R.string.form_phone_hint));
                return;
            }
            if (!LoginUtils.checkPhone(this, mRegionView.getText().toString(), phone)) {
                return;
            }
            hideFormError();
            onSendCode(phone, mRegionCode);
        });
        mSubmitButton.setOnClickListener(v -> submit());
    }

    /** The phone typed in, or the one the subclass knows. */
    protected String getPhone() {
        // Trimmed, so surrounding spaces never reach the checks or the server.
        return mPhoneView.getText().toString().trim();
    }

    private void submit() {
        String phone = getPhone();
        // Without a phone input the phone is not checked; a subclass then supplies it by
        // overriding getPhone.
        if (hasPhoneInput() && !LoginUtils.checkPhone(this, mRegionView.getText().toString(), phone)) {
            return;
        }
        // Checks run in the order phone, code, password, rule; the first failure stops, so at most
        // one error shows.
        String code = mCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showFormError(getString(R.string.form_code_hint));
            return;
        }
        String password = null;
        if (hasPasswordInput()) {
            // LoginUtils.checkPassword is called with 6 and 20; the password itself is not
            // trimmed, unlike phone and code.
            if (!LoginUtils.checkPassword(mPasswordView, this, 6, 20)) {
                return;
            }
            password = mPasswordView.getText().toString();
            String regex = getIntent().getStringExtra(KEY_PASSWORD_REGEX);
            // Example: with the regex "[0-9]+" and the password "abc123", matches is false, so the
            // notice or the generic rule text is shown and nothing is sent.
            if (!TextUtils.isEmpty(regex) && !safeMatches(regex, password)) {
                String notice = getIntent().getStringExtra(KEY_PASSWORD_NOTICE_MSG);
                showFormError(TextUtils.isEmpty(notice) ? getString(R.string.form_password_rule_error) : notice);
                return;
            }
        }
        hideFormError();
        hideSoftInputFromWindow();
        onSubmit(phone, mRegionCode, code, password);
    }

    /**
     * A pattern that fails to compile raises a RuntimeException and is treated as a match, so that
     * rule does not block the submit.
     */
    private static boolean safeMatches(String regex, String text) {
        try {
            return text.matches(regex);
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** The server accepted the code request: starts the countdown. */
    protected void codeSent() {
        // The code field is cleared and focused, so a new code replaces any old one.
        mCodeSentAt = System.currentTimeMillis();
        mCodeView.setText("");
        mCodeView.requestFocus();
        updateSendCodeButton();
    }

    private void updateSendCodeButton() {
        // Stops the ticking once the activity finishes.
        if (isFinishing()) {
            return;
        }
        // Example: code accepted at 10,000 ms, now 25,300 ms, so left is 44,700; the button is
        // disabled, shows 44 and ticks again in 500 ms, twice per shown second.
        long left = mCodeSentAt + COUNTDOWN_MILLIS - System.currentTimeMillis();
        if (left > 0) {
            mSendCodeButton.setEnabled(false);
            mSendCodeButton.setText(getString(R.string.form_send_code_countdown, left / 1000));
            mHandler.postDelayed(mCountdown, 500);
        } else {
            mSendCodeButton.setEnabled(true);
            // Once left reaches zero or less, no further tick is posted and the chain ends.
            mSendCodeButton.setText(mCodeSentAt == 0 ? R.string.form_send_code : R.string.form_send_code_again);
        }
    }

    protected void showFormError(String message) {
        mErrorView.setText(message);
        // An empty message hides the line instead of showing a blank one.
        mErrorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    protected void hideFormError() {
        mErrorView.setVisibility(View.GONE);
    }

    /** Name/value command with the namespace, phone and region code filled in. */
    protected Map<String, Object> command(String phone, int regionCode) {
        // A fresh map for each call, so keys a subclass adds never leak into another request.
        Map<String, Object> command = new HashMap<>();
        command.put("namespaceId", TaltevoApp.getBaseConfig().getNamespace());
        command.put("phone", phone);
        command.put("regionCode", regionCode);
        return command;
    }

    /**
     * Sends a request to api; errors are shown in the form, a success goes to onSuccess.
     */
    protected void send(String api, Map<String, Object> command, Class<?> responseClazz, OnSuccess onSuccess) {
        RestRequestBase request = new RestRequestBase(this, command);
        request.setApi(api);
        // Null keeps the request's own response class.
        if (responseClazz != null) {
            request.setResponseClazz(responseClazz);
        }
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Results that arrive while the activity finishes are dropped.
                if (!isFinishing() && onSuccess != null) {
                    onSuccess.onSuccess(response);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                if (!isFinishing()) {
                    // The server's text wins; an empty description falls back to the generic
                    // failure text.
                    showFormError(TextUtils.isEmpty(errDesc) ? getString(R.string.form_request_failed) : errDesc);
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Every state other than RUNNING hides the progress; QUIT also reports the generic
                // failure.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress();
                } else {
                    hideProgress();
                    if (state == RestRequestBase.RestState.QUIT && !isFinishing()) {
                        showFormError(getString(R.string.form_request_failed));
                    }
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * Told about a successful answer.
     */
    protected interface OnSuccess {
        void onSuccess(RestResponseBase response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REGION && resultCode == RESULT_OK && data != null) {
            // The picker returns the region as JSON; a null parse leaves the previous region in
            // place.
            RegionCodeDTO region = GsonHelper.fromJson(data.getStringExtra(ChoiceCountryAndRegionActivity.KEY_REGION_JSON),
                    RegionCodeDTO.class);
            if (region != null) {
                // mRegionCode is derived from the code by LoginUtils.getRegionCode, while the
                // display uses both the region code and the code.
                mRegionCode = LoginUtils.getRegionCode(region.getCode());
                mRegionView.setText(LoginUtils.getRegionCodeDisplay(region.getRegionCode(), region.getCode()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
