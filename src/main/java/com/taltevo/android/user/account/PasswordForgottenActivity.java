/*
 * Password reset form built on PhoneCodeFormActivity: the base checks the inputs, and this class
 * sends the code request and the reset to their endpoints.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.Map;

/**
 * Password reset: a new password for the phone, proven by an SMS code; back to the logon screen
 * afterwards.
 */
public class PasswordForgottenActivity extends PhoneCodeFormActivity {

    /**
     * The regex and notice extras are read by the base class to check and describe the new
     * password; empty or null values add no rule.
     */
    public static void actionActivity(Context context, String passwordRegex, String passwordNoticeMsg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PasswordForgottenActivity.class);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE_MSG, passwordNoticeMsg);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.password_reset_page_title;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.password_reset_submit;
    }

    @Override
    protected void onSendCode(String phone, int regionCode) {
        Map<String, Object> command = command(phone, regionCode);
        // The phone goes both as phone and as identifier; the success answer only starts the
        // countdown through codeSent().
        command.put("identifier", phone);
        send("/user/sendVerificationCodeByResetIdentifier", command, null, response -> codeSent());
    }

    @Override
    protected void onSubmit(String phone, int regionCode, String code, String password) {
        Map<String, Object> command = command(phone, regionCode);
        // Here the phone serves as identifierToken; on success a toast is shown and finish()
        // returns to whichever screen started this one.
        command.put("identifierToken", phone);
        command.put("verifyCode", code);
        // Only the SHA-256 digest of the password is sent.
        command.put("newPassword", EncryptUtils.digestSHA256(password));
        send("/user/checkVerifyCodeAndResetPasswordWithoutIdentifyToken", command, null, response -> {
            ToastManager.showToastShort(this, R.string.password_reset_success);
            finish();
        });
    }
}
