/*
 * Form page that binds a phone number to the account whose uid came in the start intent, proving
 * it with an SMS code. The send-code button posts the phone to "/user/sendCodeForBindPhone";
 * submitting posts the phone, uid, code and device identifier to "/user/bindPhoneByApp". A
 * returned session with a logon token is saved to UserInfoCache, and a successful LogonEvent is
 * posted either way. onLogonEvent catches that event, or one from another page, and either
 * restarts the app from its launcher page (tourist mode) or opens the main screen, then finishes.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.rest.user.DeviceIdentifierType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Binds a phone to a WeChat account that has none (proven by an SMS code), which logs the user
 * on. Coming from tourist mode the app restarts; otherwise the main screen opens.
 */
public class BindPhoneActivity extends PhoneCodeFormActivity {

    private static final String KEY_UID = "uid";
    private static final String KEY_FROM_TOURIST = "from_tourist";

    public static void actionActivity(Context context, Long uid, boolean isFromTourist) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // A null uid is stored as 0, the same default onSubmit reads back.
        intent.putExtra(KEY_UID, uid == null ? 0L : uid);
        intent.putExtra(KEY_FROM_TOURIST, isFromTourist);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.bind_phone_page_title;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.bind_phone_submit;
    }

    @Override
    protected boolean hasPasswordInput() {
        return false;
    }

    @Override
    protected void onSendCode(String phone, int regionCode) {
        // No response class is given; on an answer the form's codeSent step runs.
        send("/user/sendCodeForBindPhone", command(phone, regionCode), null, response -> codeSent());
    }

    @Override
    protected void onSubmit(String phone, int regionCode, String code, String password) {
        // The command starts from the phone and region that onSendCode also sends.
        Map<String, Object> command = command(phone, regionCode);
        command.put("uid", getIntent().getLongExtra(KEY_UID, 0L));
        command.put("verificationCode", code);
        command.put("deviceIdentifier", StaticUtils.getDeviceId());
        command.put("deviceIdentifierType", DeviceIdentifierType.DEVICE_LOGIN.name());
        send("/user/bindPhoneByApp", command, LogonByTokenRequest.Response.class, response -> {
            // Any answer that is not a LogonByTokenRequest.Response leaves the session null.
            LogonByTokenRequest.Session session = response instanceof LogonByTokenRequest.Response
                    ? ((LogonByTokenRequest.Response) response).getResponse() : null;
            // Logon data is saved only when a token came back; a missing uid is stored as 0.
            if (session != null && session.getLoginToken() != null) {
                UserInfoCache.saveLogonInfo(session.getUid() == null ? 0L : session.getUid(),
                        session.getLoginToken(), session.getCookies());
                UserInfoCache.saveAccount(phone);
                UserInfoCache.saveLogonMethod(1);
            }
            // Posted even when no session was saved, so the page still moves on through
            // onLogonEvent.
            EventBus.getDefault().post(new LogonEvent(LogonEvent.STATE_SUCCESS));
        });
    }

    /**
     * The user is logged on (here or on the logon screen): enter the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Only a successful logon counts, and only while the page is still open.
        if (event == null || event.state != LogonEvent.STATE_SUCCESS || isFinishing()) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_FROM_TOURIST, false)) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                // CLEAR_TASK with NEW_TASK drops every page of the current task, so the app starts
                // again from its launcher page with the new logon.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            }
        } else {
            MainActivity.actionByLogon(this, null);
        }
        // Finishes on both paths, even when no launch intent was found.
        finish();
    }
}
