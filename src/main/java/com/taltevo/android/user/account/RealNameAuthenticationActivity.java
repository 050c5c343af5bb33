/*
 * Runs the real-name verification screen for the cached user profile. A caller opens it for a
 * result through request, which records whether the user already counts as verified. onCreate then
 * shows either the stored name with a masked identity number, or a form. submit checks the form
 * and sends a profile update that keeps the other cached fields. After the server accepts it, the
 * cache is updated, listeners are told, and RESULT_OK is returned.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.SetUserInfoCommand;
import com.taltevo.rest.user.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

/**
 * Real-name verification: the user's real name and identity number are saved to the profile.
 * A verified user sees the masked number instead. Returns RESULT_OK once verified.
 */
public class RealNameAuthenticationActivity extends BaseFragmentActivity {

    private static final String KEY_IS_REAL_NAME = "is_real_name";
    private static final String KEY_FROM = "from";

    /** 15 digits, or 17 digits and a check digit (0-9 or X). */
    private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    private EditText mNameView;
    private EditText mIdNumberView;

    /**
     * @param isRealName whether the user is verified already (null: read from the profile)
     * @param from       where the request comes from (e.g. 2 the profile, 0 account completion)
     */
    public static void request(Activity activity, Boolean isRealName, int requestCode, int from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
        // A null isRealName is replaced by the state read from the cached profile, so the extra is
        // always a plain boolean.
        intent.putExtra(KEY_IS_REAL_NAME, isRealName == null
                ? UserInfoUtils.isRealName(UserInfoCache.getUserInfo()) : isRealName);
        intent.putExtra(KEY_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as passing null, so the verified state comes from the cached profile at launch time.
     */
    public static void request(Activity activity, int requestCode, int from) {
        request(activity, null, requestCode, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        setTitle(R.string.real_name_title);

        TextView stateView = findViewById(R.id.tv_real_name_state);
        mNameView = findViewById(R.id.et_real_name);
        mIdNumberView = findViewById(R.id.et_real_name_id_number);
        Button submit = findViewById(R.id.btn_real_name_submit);

        UserInfo userInfo = UserInfoCache.getUserInfo();
        // The verified view needs both the flag and a cached profile. If either is missing, the
        // form is shown even for a flag of true.
        if (getIntent().getBooleanExtra(KEY_IS_REAL_NAME, false) && userInfo != null) {
            stateView.setText(getString(R.string.real_name_verified,
                    userInfo.getUserName() == null ? "" : userInfo.getUserName(),
                    mask(userInfo.getIdentityNumberTag())));
            mNameView.setVisibility(View.GONE);
            mIdNumberView.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            // Returning here skips the click listener below, so a verified user has no way to
            // submit again.
            return;
        }
        stateView.setText(R.string.real_name_hint);
        // Pre-fills only the name. The identity number is always typed fresh.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())) {
            mNameView.setText(userInfo.getUserName());
        }
        submit.setOnClickListener(v -> submit());
    }

    private static String mask(String idNumber) {
        // Numbers shorter than 8 characters come back unmasked, and null comes back as "". At
        // exactly 8 characters the loop below adds no stars, so the whole number shows.
        if (idNumber == null || idNumber.length() < 8) {
            return idNumber == null ? "" : idNumber;
        }
        StringBuilder masked = new StringBuilder(idNumber.substring(0, 4));
        // Keeps the first 4 and last 4 characters and stars the rest; an 18-character number
        // becomes 4 characters, 10 stars, 4 characters.
        for (int i = 4; i < idNumber.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idNumber.substring(idNumber.length() - 4)).toString();
    }

    private void submit() {
        final String name = mNameView.getText().toString().trim();
        // Upper-casing stores a lower-case check digit x as X.
        final String idNumber = mIdNumberView.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(name)) {
            showWarningTopTip(getString(R.string.real_name_name_hint));
            return;
        }
        if (!ID_NUMBER.matcher(idNumber).matches()) {
            showWarningTopTip(getString(R.string.real_name_id_number_error));
            return;
        }
        hideSoftInputFromWindow();
        // Falls back to an empty UserInfo when nothing is cached. The same object is updated and
        // saved in onRestComplete.
        final UserInfo userInfo = UserInfoCache.getUserInfo() != null ? UserInfoCache.getUserInfo() : new UserInfo();
        SetUserInfoCommand command = new SetUserInfoCommand();
        // The update carries the cached nickname, avatar and other fields along with the new name
        // and number, so those fields are sent back as they were.
        command.setNickName(userInfo.getNickName());
        command.setAvatarUri(userInfo.getAvatarUri());
        command.setGender(userInfo.getGender());
        command.setBirthday(userInfo.getBirthday());
        command.setStatusLine(userInfo.getStatusLine());
        command.setOccupation(userInfo.getOccupation());
        command.setEducation(userInfo.getEducation());
        command.setAge(userInfo.getAge());
        command.setUserName(name);
        command.setIdentityNumberTag(idNumber);

        SetUserInfoRequest request = new SetUserInfoRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cache changes only after the server accepts the update. On error the cached
                // profile keeps its old name and number.
                userInfo.setUserName(name);
                userInfo.setIdentityNumberTag(idNumber);
                UserInfoCache.saveUserInfo(userInfo);
                // Lets other screens reload the profile from the cache just saved.
                EventBus.getDefault().post(new UpdateUserCacheEvent());
                setResult(RESULT_OK);
                finish();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                // Shows the server's message, or a generic failure text when it is empty, and
                // leaves the form open for another try.
                showWarningTopTip(TextUtils.isEmpty(errDesc) ? getString(R.string.form_request_failed) : errDesc);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Any state other than RUNNING hides the progress indicator.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress();
                } else {
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
