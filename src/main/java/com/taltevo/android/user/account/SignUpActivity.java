/*
 * Runs sign-up on the phone-and-code form of PhoneCodeFormActivity. That base class supplies the
 * phone, region, code and password; this subclass supplies the title, the button text and the two
 * requests. Sending the code and submitting both start from the shared base command map. A sign-up
 * whose answer carries a login token also logs the user on and opens the main screen. Every
 * success path closes this screen.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.rest.user.DeviceIdentifierType;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Sign-up with phone, SMS code and password; logs the new user on and opens the main screen
 * (with the route to open after logon, if any).
 */
public class SignUpActivity extends PhoneCodeFormActivity {

    private static final String KEY_DOUBLE_CHECK_ENABLE = "double_check_enable";
    private static final String KEY_ROUTER_AFTER_LOGON = "router_after_logon";

    public static void actionActivity(Context context, String passwordRegex, String passwordNoticeMsg,
                                      boolean doubleCheckEnable, String routerAfterLogon) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE_MSG, passwordNoticeMsg);
        intent.putExtra(KEY_DOUBLE_CHECK_ENABLE, doubleCheckEnable);
        intent.putExtra(KEY_ROUTER_AFTER_LOGON, routerAfterLogon);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.sign_up_page_title;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.sign_up_submit;
    }

    @Override
    protected void onSendCode(String phone, int regionCode) {
        // A null response class is passed here because only success matters. codeSent is called
        // when the code request completes.
        send("/user/signupForCodeRequest", command(phone, regionCode), null, response -> codeSent());
    }

    @Override
    protected void onSubmit(String phone, int regionCode, String code, String password) {
        Map<String, Object> command = command(phone, regionCode);
        command.put("verificationCode", code);
        // Only the SHA-256 digest of the password is sent.
        command.put("password", EncryptUtils.digestSHA256(password));
        command.put("deviceIdentifier", StaticUtils.getDeviceId());
        command.put("deviceIdentifierType", DeviceIdentifierType.DEVICE_LOGIN.name());
        send("/user/signUpNew", command, LogonByTokenRequest.Response.class, response -> {
            // Any other response type leaves the session null, so the user is not logged on.
            LogonByTokenRequest.Session session = response instanceof LogonByTokenRequest.Response
                    ? ((LogonByTokenRequest.Response) response).getResponse() : null;
            ToastManager.showToastShort(this, R.string.sign_up_success);
            // A missing token skips storing the logon, posting LogonEvent and opening the main
            // screen. The success toast still appears.
            if (session != null && session.getLoginToken() != null) {
                // A missing uid is stored as 0.
                UserInfoCache.saveLogonInfo(session.getUid() == null ? 0L : session.getUid(),
                        session.getLoginToken(), session.getCookies());
                UserInfoCache.saveAccount(phone);
                // Method 1 is the phone logon, the same value LogonRepository stores for phone
                // logons.
                UserInfoCache.saveLogonMethod(1);
                EventBus.getDefault().post(new LogonEvent(LogonEvent.STATE_SUCCESS));
                // Passes the route given to actionActivity, which may be null, for the main screen
                // to open after logon.
                MainActivity.actionByLogon(this, getIntent().getStringExtra(KEY_ROUTER_AFTER_LOGON));
            }
            // Without a session the new user logs on from the logon screen.
            finish();
        });
    }
}
