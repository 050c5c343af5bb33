/*
 * Shows a club's avatar, name and description from a JSON copy of the club passed in the intent,
 * and lets a member who is not its creator leave after confirming. Leaving sends a LeaveRequest
 * whose callbacks return to this activity through RestCallback. The progress indicator follows the
 * request state, and an error shows a toast. Success lowers the stored joined count, posts events
 * that close or refresh other club screens, and finishes this one.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings of a club the user belongs to: its avatar, name and description, and leaving it.
 */
public class ClubSettingActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_GROUP = "group";
    private static final String KEY_CLUB_TYPE = "clubType";

    /**
     * Both are set in onCreate before any view or request uses them.
     */
    private GroupDTO mGroup;
    private ClubType mType;

    /**
     * @param groupJson the club as JSON
     * @param clubType  code of the club's type
     */
    public static void actionActivity(Context context, String groupJson, Byte clubType) {
        Intent intent = new Intent(context, ClubSettingActivity.class);
        intent.putExtra(KEY_GROUP, groupJson);
        // A boxed Byte is stored as a Serializable, so onCreate reads it with
        // getSerializableExtra; it may be null.
        intent.putExtra(KEY_CLUB_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroup = GsonHelper.fromJson(getIntent().getStringExtra(KEY_GROUP), GroupDTO.class);
        mType = ClubType.fromCode((Byte) getIntent().getSerializableExtra(KEY_CLUB_TYPE));
        // An unknown or missing type code falls back to the normal club type, which sets the
        // titles and which screens the leave events reach.
        if (mType == null) {
            mType = ClubType.NORMAL;
        }
        // Without a parsed club there is nothing to show or leave, so the activity finishes before
        // building any view.
        if (mGroup == null) {
            finish();
            return;
        }
        setTitle(getString(R.string.club_setting_title, ClubHelper.getTitle(mType)));

        int padding = DensityUtils.dp2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        ImageView avatar = new ImageView(this);
        int size = DensityUtils.dp2px(this, 72);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        ZLImageLoader.get().load(mGroup.getAvatarUrl())
                .placeholder(R.drawable.message_group_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .into(avatar);

        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, padding / 2, 0, 0);
        name.setText(mGroup.getName());
        root.addView(name);

        TextView description = new TextView(this);
        description.setPadding(0, padding / 2, 0, padding);
        description.setText(mGroup.getDescription());
        root.addView(description);

        Button leave = new Button(this);
        leave.setText(getString(R.string.club_leave, ClubHelper.getTitle(mType)));
        // Only a joined member who is not the creator sees the leave button.
        leave.setVisibility(ClubHelper.isJoined(mGroup) && !ClubHelper.isCreator(mGroup) ? View.VISIBLE : View.GONE);
        leave.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                confirmLeave();
            }
        });
        root.addView(leave, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void confirmLeave() {
        // Leaving takes a second step: cancel only closes the dialog, and confirm sends the
        // request.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.club_leave_confirm, ClubHelper.getTitle(mType)))
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> leave())
                .show();
    }

    private void leave() {
        LeaveGroupCommand command = new LeaveGroupCommand();
        command.setGroupId(mGroup.getId());
        LeaveRequest request = new LeaveRequest(this, command);
        request.setRestCallback(this);
        // The outcome arrives in onRestComplete or onRestError, and state changes arrive in
        // onRestStateChanged.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Success lowers this type's stored joined count by one; a count of 3 becomes 2.
        ClubHelper.setJoinedCount(mType, ClubHelper.getJoinedCount(mType) - 1);
        // FinishMemberEvent makes the member list and search screens finish. FinishClubEvent
        // finishes settings screens of this type and reloads the joined-club screen.
        // RefreshClubEvent reloads joined-club lists.
        EventBus.getDefault().post(new FinishMemberEvent(mGroup.getId()));
        EventBus.getDefault().post(new FinishClubEvent(mType));
        EventBus.getDefault().post(new RefreshClubEvent(mType));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The server's description is shown when present, otherwise a generic failure text.
        ToastManager.showToastShort(this, errDesc == null ? getString(R.string.toast_do_failure) : errDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator shows while the request runs and hides for every other state.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Closes this screen when a club of the same type is left, and skips a screen that is
        // already finishing.
        if (event != null && event.getType() == mType && !isFinishing()) {
            finish();
        }
    }
}
