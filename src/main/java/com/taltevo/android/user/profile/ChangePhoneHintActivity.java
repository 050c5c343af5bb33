/*
 * Runs the phone-replacement form on top of PhoneCodeFormActivity, and this page supplies only the
 * title and button texts, the two API paths and what happens after a successful replace. onCreate
 * reads the cached user and shows its first phone, passed through ProfileUtils.hidePhone, or a
 * no-phone text. After the server accepts the new phone, the cache is rewritten before
 * UserPhoneChangedEvent is posted and the page closes.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.user.account.PhoneCodeFormActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.user.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Changes the phone bound to the account: shows the current one, and binds a new phone proven by
 * an SMS code. Afterwards UserPhoneChangedEvent tells the screens showing the phone.
 */
public class ChangePhoneHintActivity extends PhoneCodeFormActivity {

    /**
     * A null context starts nothing. NEW_TASK is added for non-Activity contexts, since Android
     * needs it to start an activity from outside a task.
     */
    public static void startPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChangePhoneHintActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Only the first cached phone is shown; a null user, null list, empty list or null first
        // entry all fall back to the no-phone text.
        String current = userInfo != null && userInfo.getPhones() != null && !userInfo.getPhones().isEmpty()
                ? userInfo.getPhones().get(0) : null;
        mHintView.setText(current == null ? getString(R.string.change_phone_no_phone)
                : getString(R.string.change_phone_hint, ProfileUtils.hidePhone(current)));
        mHintView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.change_phone_title;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.change_phone_submit;
    }

    @Override
    protected boolean hasPasswordInput() {
        // No password field is asked for, so the password argument of onSubmit is not used here.
        return false;
    }

    @Override
    protected void onSendCode(String phone, int regionCode) {
        send("/user/sendVerificationCodeForReplacePhone", command(phone, regionCode), null, response -> codeSent());
    }

    @Override
    protected void onSubmit(String phone, int regionCode, String code, String password) {
        // The base map from command(phone, regionCode) gets the typed SMS code added under
        // verificationCode.
        Map<String, Object> command = command(phone, regionCode);
        command.put("verificationCode", code);
        send("/user/replaceBindPhone", command, null, response -> {
            // The cached user is only updated if one exists; phones and regionCodes become
            // one-element lists, so any other phones in the cache are dropped.
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null) {
                List<String> phones = new ArrayList<>();
                phones.add(phone);
                List<Integer> regionCodes = new ArrayList<>();
                regionCodes.add(regionCode);
                userInfo.setPhones(phones);
                userInfo.setRegionCodes(regionCodes);
                UserInfoCache.saveUserInfo(userInfo);
            }
            // Account and event are handled even without a cached user. The cache is written
            // before the event, so subscribers reading UserInfoCache see the new phone.
            UserInfoCache.saveAccount(phone);
            EventBus.getDefault().post(new UserPhoneChangedEvent());
            ToastManager.showToastShort(this, R.string.change_phone_success);
            finish();
        });
    }
}
