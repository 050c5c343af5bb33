/*
 * Shows another user's avatar and nickname, fetched by uid. actionActivity puts the uid into the
 * launch Intent; onCreate reads it back and loadUser sends a GetUserSnapshotInfoCommand with this
 * activity as its RestCallback. A completed request fills the name and avatar and hides the state
 * text, while an error or a QUIT state shows a failure text there instead. A
 * UserSystemInfoChangedEvent, handled on the main thread, sends the request again.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile of another user (avatar and name), opened from posts, members and contacts.
 */
public class UserInfoActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_UID = "uid";
    private static final int REST_ID_USER = 1;

    private ImageView mAvatarView;
    private TextView mNameView;
    private TextView mStateView;
    private long mUid;

    /**
     * A null context or uid starts nothing. NEW_TASK is added for non-Activity contexts.
     */
    public static void actionActivity(Context context, Long uid) {
        if (context == null || uid == null) {
            return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_UID, uid.longValue());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitle(R.string.user_info_title);
        mAvatarView = findViewById(R.id.iv_user_info_avatar);
        mNameView = findViewById(R.id.tv_user_info_name);
        mStateView = findViewById(R.id.tv_user_info_state);
        // Without the extra the uid is 0, and the request is still sent with it.
        mUid = getIntent().getLongExtra(KEY_UID, 0L);
        loadUser();
    }

    private void loadUser() {
        GetUserSnapshotInfoCommand command = new GetUserSnapshotInfoCommand();
        command.setUid(mUid);
        // REST_ID_USER is passed as the request id; the callbacks below do not check it.
        executeRequest(command, this, REST_ID_USER);
    }

    private void showUser(UserInfo user) {
        mStateView.setVisibility(View.GONE);
        // A null user or empty nickname clears the name; with no avatar URL the image view keeps
        // whatever it showed before.
        mNameView.setText(user == null || TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
        if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
            // Glide's circleCrop cuts the loaded avatar into a circle.
            Glide.with(this).load(user.getAvatarUrl()).circleCrop().into(mAvatarView);
        }
    }

    private void showState(String message) {
        mStateView.setText(message);
        mStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Callbacks that arrive while the page is finishing touch no views; responses of any other
        // type are ignored.
        if (!isFinishing() && response instanceof GetUserSnapshotInfoRestResponse) {
            showUser(((GetUserSnapshotInfoRestResponse) response).getResponse());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        if (!isFinishing()) {
            // The server's error text is preferred; an empty one falls back to the generic failure
            // text.
            showState(TextUtils.isEmpty(errDesc) ? getString(R.string.form_request_failed) : errDesc);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The QUIT state is shown with the same generic failure text as an error without a
        // description.
        if (state == RestRequestBase.RestState.QUIT && !isFinishing()) {
            showState(getString(R.string.form_request_failed));
        }
    }

    /**
     * The user's system info (e.g. the content server of avatars) changed: reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (event != null && !isFinishing()) {
            loadUser();
        }
    }
}
