/*
 * Builds the SaaS phone form in code, without a layout file, and checks it before handing a
 * command to the subclass. The code button sends an SMS code request for the trimmed phone and,
 * once the server answers, locks itself for a 60-second countdown. The submit button checks the
 * phone, the code, the password rule and the confirmation in that order, hashes the password with
 * SHA-256 and passes the command to submit. Subclasses call setSubmitting(true) before sending,
 * and FormCallback turns it back off on error or QUIT. The password rule and notice come from
 * intent extras read in onCreate.
 */
package com.taltevo.android.vendor.saas;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.aggregation.rest.SendVerificationCodeCommand;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.saas.rest.SaasPasswordCommand;
import com.taltevo.android.vendor.saas.rest.SaasSendVerificationCodeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.regex.Pattern;

/**
 * The SaaS phone form shared by sign-up and password reset: phone, SMS code with its request
 * button, new password twice, and a submit button. Subclasses give the title and send the form.
 */
public abstract class SaasAccountFormActivity extends BaseFragmentActivity {

    /**
     * Extra keys that subclass launchers fill and onCreate reads; either may be absent.
     */
    protected static final String KEY_PASSWORD_REGEX = "password_regex";
    protected static final String KEY_PASSWORD_NOTICE_MSG = "password_notice_msg";

    /** Region of the phone numbers; the SaaS form takes mainland China numbers. */
    private static final int REGION_CODE = 86;
    /**
     * Length of the lock after a code is sent; the timer ticks once a second.
     */
    private static final long CODE_INTERVAL_MILLIS = 60_000L;

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private Button btnGetCode;
    private Button btnSubmit;
    /**
     * Set only after a code request succeeds. It is cancelled in onDestroy so no tick touches the
     * button after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null or empty means the default rule of 6 to 20 characters applies.
     */
    private String passwordRegex;

    /**
     * Title of the page.
     */
    protected abstract int getTitleRes();

    /**
     * Sends the filled form; the command already holds the password digest.
     */
    protected abstract void submit(SaasPasswordCommand command);

    /**
     * The regex is read before the form is built because the submit check uses it; the title comes
     * from the subclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordRegex = getIntent().getStringExtra(KEY_PASSWORD_REGEX);
        setContentView(buildContent(getIntent().getStringExtra(KEY_PASSWORD_NOTICE_MSG)));
        setTitle(getTitleRes());
    }

    private ScrollView buildContent(String passwordNoticeMsg) {
        // Converted to pixels so the form has 16 dp of padding at every screen density.
        int padding = DensityUtils.dp2px(this, 16);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        etPhone = addInput(form, R.string.saas_phone_hint, InputType.TYPE_CLASS_PHONE);

        LinearLayout codeRow = new LinearLayout(this);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        etCode = new EditText(this);
        etCode.setHint(R.string.saas_vcode_hint);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Zero width with weight 1 lets the code field take all the row width the button leaves.
        codeRow.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnGetCode = new Button(this);
        btnGetCode.setText(R.string.saas_get_vcode);
        btnGetCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(android.view.View v) {
                requestCode();
            }
        });
        codeRow.addView(btnGetCode);
        form.addView(codeRow);

        etPassword = addInput(form, R.string.saas_password_hint,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPasswordConfirm = addInput(form, R.string.saas_password_confirm_hint,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The notice line is added only when the launcher passed a non-empty text.
        if (!TextUtils.isEmpty(passwordNoticeMsg)) {
            TextView tvNotice = new TextView(this);
            tvNotice.setText(passwordNoticeMsg);
            form.addView(tvNotice);
        }

        btnSubmit = new Button(this);
        btnSubmit.setText(R.string.saas_submit);
        btnSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(android.view.View v) {
                onSubmitClick();
            }
        });
        form.addView(btnSubmit);

        // Wrapped in a ScrollView so the form can still scroll when it is taller than the screen,
        // for example with the keyboard open.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        return scrollView;
    }

    private EditText addInput(LinearLayout form, int hintRes, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hintRes);
        editText.setInputType(inputType);
        form.addView(editText);
        return editText;
    }

    /**
     * Read anew at each call, with surrounding spaces removed, so the request and the submit use
     * what the field holds at that moment.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    /**
     * An empty phone stops here, showing the phone hint as a toast. The button stays enabled until
     * the server answers, and only onRestComplete starts the countdown. Errors go to FormCallback,
     * which shows the server's text.
     */
    private void requestCode() {
        if (TextUtils.isEmpty(phone())) {
            ToastManager.showToastShort(this, R.string.saas_phone_hint);
            return;
        }
        SendVerificationCodeCommand command = new SendVerificationCodeCommand();
        command.setPhone(phone());
        command.setRegionCode(REGION_CODE);
        SaasSendVerificationCodeRequest request = new SaasSendVerificationCodeRequest(this, command);
        request.setRestCallback(new FormCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(SaasAccountFormActivity.this, R.string.saas_vcode_sent);
                startCountDown();
                return true;
            }
        });
        executeRequest(request.call());
    }

    /**
     * The button stays disabled for the whole countdown, so no new code can be requested until
     * onFinish restores it. The label shows whole seconds left by integer division: 42,700 ms left
     * shows 42.
     */
    private void startCountDown() {
        btnGetCode.setEnabled(false);
        countDownTimer = new CountDownTimer(CODE_INTERVAL_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(getString(R.string.saas_vcode_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText(R.string.saas_get_vcode);
            }
        }.start();
    }

    /**
     * The password is not trimmed, so spaces count toward its length and toward the match. A
     * server regex must match the whole password, because matches() is used. With no regex, 5
     * characters fail and 20 pass. The confirmation must equal the password exactly, and only the
     * SHA-256 digest goes into the command.
     */
    private void onSubmitClick() {
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone())) {
            ToastManager.showToastShort(this, R.string.saas_phone_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastManager.showToastShort(this, R.string.saas_vcode_hint);
            return;
        }
        // Without a server rule the password must be 6 to 20 characters.
        boolean formatOk = TextUtils.isEmpty(passwordRegex)
                ? password.length() >= 6 && password.length() <= 20
                : Pattern.compile(passwordRegex).matcher(password).matches();
        if (!formatOk) {
            showWarningTopTip(R.string.saas_password_format_error);
            return;
        }
        if (!password.equals(etPasswordConfirm.getText().toString())) {
            showWarningTopTip(R.string.saas_password_mismatch);
            return;
        }
        SaasPasswordCommand command = new SaasPasswordCommand();
        command.setPhone(phone());
        command.setRegionCode(REGION_CODE);
        command.setVerificationCode(code);
        command.setPassword(EncryptUtils.digestSHA256(password));
        submit(command);
    }

    /**
     * Enables or disables the submit button while a submit runs.
     */
    protected void setSubmitting(boolean submitting) {
        // Subclasses set this to true before sending; FormCallback sets it back to false on error
        // and on QUIT.
        btnSubmit.setEnabled(!submitting);
    }

    @Override
    protected void onDestroy() {
        // A countdown that is still running is stopped before the activity goes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A callback that shows the server's error text and does nothing else by default.
     */
    protected abstract class FormCallback implements RestCallback {
        /**
         * Re-enables submit first so the user can try again, then shows the server text when there
         * is any. The code request uses this too, although it never disabled submit.
         */
        @Override
        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
            setSubmitting(false);
            if (!TextUtils.isEmpty(errDesc)) {
                showWarningTopTip(errDesc);
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // QUIT re-enables submit, so a request that ends without an answer does not leave the
            // form locked.
            if (state == RestRequestBase.RestState.QUIT) {
                setSubmitting(false);
            }
        }
    }
}
