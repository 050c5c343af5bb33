/*
 * Shows the details of a one-to-one conversation: the other user's avatar and name, a
 * do-not-disturb switch with quiet periods, and a clear-history action. On create it reads the
 * user's notification setting from the server and fills the period view with its listener
 * detached. The switch, and each period confirmed in TimePeriodSettingFragment, send the complete
 * setting back. Edits return as ConfirmDisturbTimePeriodSettingEvent, and mCurrentTimePeriodHolder
 * links an edited row to its event. Every setting the server returns is saved to the assist info
 * and the session snapshot, and an UpdateConversationSettingEvent is posted.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.event.ConfirmDisturbTimePeriodSettingEvent;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.message.ui.TimePeriodSettingFragment;
import com.taltevo.android.message.widget.TimePeriodSettingView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.message.rest.notification.MutePartitionDTO;
import com.taltevo.message.rest.notification.UserNotificationSettingDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Details of a conversation with one user: the user's avatar and name (tap for the profile),
 * the do-not-disturb setting with its quiet periods, and clearing the chat history.
 */
public class PrivateConversationDetailActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_SESSION_IDENTIFIER = "sessionIdentifier";
    private static final String KEY_UID = "uid";

    /**
     * Request ids select the api and response class in request; the response class, not the id,
     * decides the handling in onRestComplete.
     */
    private static final int REST_GET_SETTING = 1;
    private static final int REST_UPDATE_SETTING = 2;

    private String mSessionIdentifier;
    private long mUid;
    private TimePeriodSettingView mTimePeriodSettingView;
    /**
     * The period row being edited, set when a row is tapped and cleared once its confirm event has
     * been applied.
     */
    private TimePeriodSettingView.ItemViewHolder mCurrentTimePeriodHolder;

    /**
     * Started for a result; back navigation always sets RESULT_OK.
     */
    public static void actionActivity(Activity activity, int requestCode, String sessionIdentifier, long uid) {
        Intent intent = new Intent(activity, PrivateConversationDetailActivity.class);
        intent.putExtra(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        intent.putExtra(KEY_UID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_private_conversation_detail);
        setTitle(R.string.conversation_menu_detail);
        mSessionIdentifier = getIntent().getStringExtra(KEY_SESSION_IDENTIFIER);
        // A missing uid becomes 0, which also disables opening the profile.
        mUid = getIntent().getLongExtra(KEY_UID, 0L);
        initViews();
        // Reads the current setting; the null mute and partitions are not used for a read.
        request(REST_GET_SETTING, null, null);
    }

    @Override
    public void onBackPressed() {
        // Set on every back, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    private void initViews() {
        AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        // Uses the same key format as the message rows, for example uid 42 gives "user/name/42".
        String name = provider.getMostAppropriateInfo(mSessionIdentifier, "user/name/" + mUid);
        String avatar = provider.getMostAppropriateInfo(mSessionIdentifier, "user/avatar/" + mUid);

        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(name == null ? "" : name);
        ZLImageLoader.get().load(avatar)
                .placeholder(R.drawable.message_list_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into(ivAvatar);
        findViewById(R.id.layout_user).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Opens the profile only for a positive uid.
                if (mUid > 0) {
                    UserInfoActivity.actionActivity(PrivateConversationDetailActivity.this, mUid);
                }
            }
        });

        mTimePeriodSettingView = findViewById(R.id.timeperiod_setting_view);
        mTimePeriodSettingView.setOnSettingListener(mOnSettingListener);

        findViewById(R.id.layout_clear_conversation).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                confirmClearConversation();
            }
        });
    }

    private void confirmClearConversation() {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.conversation_clear_records, BottomDialogItem.STYLE_WARNING));
        new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                // Id 0 is the only item added above, the clear-records choice.
                if (item.getId() == 0) {
                    TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                }
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmDisturbTimePeriodSettingEvent(ConfirmDisturbTimePeriodSettingEvent event) {
        // A nonzero identifier means an existing period was edited; it must equal the hashCode of
        // the remembered holder, otherwise the event is ignored and nothing is saved. An edited
        // period with no times is removed. Without an identifier, a period is added only when it
        // has times, but the setting is saved in both cases.
        if (event == null) {
            return;
        }
        Long startTime = event.getStartTime();
        Long endTime = event.getEndTime();
        // Zero counts as no time, for example start 0 and end null give hasTimes false.
        boolean hasTimes = (startTime != null && startTime != 0) || (endTime != null && endTime != 0);
        if (event.getIdentifier() != null && event.getIdentifier() != 0) {
            if (mCurrentTimePeriodHolder == null || event.getIdentifier() != mCurrentTimePeriodHolder.hashCode()) {
                return;
            }
            if (hasTimes) {
                mCurrentTimePeriodHolder.setTimePeriod(period(startTime, endTime));
            } else {
                mTimePeriodSettingView.removeTimePeriod(mCurrentTimePeriodHolder);
            }
            // Cleared so a second event with the same identifier is not applied to the row again.
            mCurrentTimePeriodHolder = null;
        } else if (hasTimes) {
            mTimePeriodSettingView.addTimePeriod(period(startTime, endTime));
        }
        saveSetting();
    }

    private static TimePeriodSettingView.TimePeriod period(Long startTime, Long endTime) {
        TimePeriodSettingView.TimePeriod period = new TimePeriodSettingView.TimePeriod();
        period.setStartTime(startTime);
        period.setEndTime(endTime);
        return period;
    }

    /**
     * Sends the whole current state, the switch and every period converted to mute partitions, not
     * only the change.
     */
    private void saveSetting() {
        request(REST_UPDATE_SETTING, mTimePeriodSettingView.isNoDisturbOpen(),
                ConversationUtils.timePeriodsToMutePartitions(mTimePeriodSettingView.getTimePeriods()));
    }

    private void showTimePeriodSetting(Bundle args) {
        new PanelFullDialog.Builder(this)
                .setPanelBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg))
                .setPanelFragmentBuilder(TimePeriodSettingFragment.newBuilder(args))
                .show();
    }

    /**
     * Turning the switch saves at once. A period tap remembers its holder and opens the editor
     * with that holder's hashCode and any existing times. Add opens the editor with no arguments,
     * so no identifier is passed.
     */
    private final TimePeriodSettingView.OnSettingListener mOnSettingListener = new TimePeriodSettingView.OnSettingListener() {
        @Override
        public void onCheckChanged(boolean isCheck) {
            saveSetting();
        }

        @Override
        public void onPeriodClick(TimePeriodSettingView.ItemViewHolder holder) {
            mCurrentTimePeriodHolder = holder;
            Bundle args = new Bundle();
            // The identifier is matched against mCurrentTimePeriodHolder.hashCode() when the
            // confirm event arrives.
            args.putLong("identifier", holder.hashCode());
            TimePeriodSettingView.TimePeriod timePeriod = holder.getTimePeriod();
            if (timePeriod != null && timePeriod.getStartTime() != null) {
                args.putLong("startTime", timePeriod.getStartTime());
            }
            if (timePeriod != null && timePeriod.getEndTime() != null) {
                args.putLong("endTime", timePeriod.getEndTime());
            }
            showTimePeriodSetting(args);
        }

        @Override
        public void onAddClick() {
            showTimePeriodSetting(null);
        }
    };

    /**
     * Reads (mute null) or saves the notification setting of the conversation's user.
     */
    private void request(int id, Boolean mute, List<MutePartitionDTO> partitions) {
        // The command is sent as a map; targetType "user" with the uid selects the other person's
        // setting.
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("targetType", "user");
        command.put("targetId", mUid);
        String api;
        Class<?> responseClazz;
        if (id == REST_UPDATE_SETTING) {
            // A null or false mute is sent as 0, and true as the MUTE code.
            command.put("muteFlag", mute != null && mute ? UserMuteNotificationFlag.MUTE.getCode() : (byte) 0);
            command.put("mutePartitions", partitions);
            api = "/user/updateUserNotificationSetting";
            responseClazz = UserUpdateUserNotificationSettingRestResponse.class;
        } else {
            api = "/user/getUserNotificationSetting";
            responseClazz = UserGetUserNotificationSettingRestResponse.class;
        }
        RestRequestBase request = new RestRequestBase(this, command);
        request.setApi(api);
        request.setResponseClazz(responseClazz);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        UserNotificationSettingDTO setting = null;
        // The two responses are told apart by their class. Only a read response updates the view,
        // and only when it carries a setting.
        if (response instanceof UserGetUserNotificationSettingRestResponse) {
            setting = ((UserGetUserNotificationSettingRestResponse) response).getResponse();
            if (setting != null) {
                // filled without the listener, so loading does not save the values back
                mTimePeriodSettingView.setOnSettingListener(null);
                mTimePeriodSettingView.setTimePeriods(ConversationUtils.mutePartitionsToTimePeriods(setting.getMutePartitions()));
                mTimePeriodSettingView.setNoDisturbOpen(isMute(setting));
                mTimePeriodSettingView.setOnSettingListener(mOnSettingListener);
            }
        } else if (response instanceof UserUpdateUserNotificationSettingRestResponse) {
            setting = ((UserUpdateUserNotificationSettingRestResponse) response).getResponse();
        }
        // Settings from both reads and updates are stored locally.
        if (setting != null) {
            saveMuteInfo(setting);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Errors leave the view as it is and return false.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private static boolean isMute(UserNotificationSettingDTO setting) {
        // Muted only when the flag equals the MUTE code; a null flag counts as not muted.
        return setting.getMuteFlag() != null && setting.getMuteFlag() == UserMuteNotificationFlag.MUTE.getCode();
    }

    /**
     * Stores the mute state where the session list and the notifications read it.
     */
    private void saveMuteInfo(UserNotificationSettingDTO setting) {
        // The assist info is keyed by the uid, for example "user/message/mute/42", and holds the
        // MUTE code as text or "0".
        boolean mute = isMute(setting);
        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = mSessionIdentifier;
        info.tagKey = "user/message/mute/" + mUid;
        info.tagValue = String.valueOf(mute ? UserMuteNotificationFlag.MUTE.getCode() : 0);
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);

        // The snapshot may be missing when the session has no list entry; then only the assist
        // info is saved, and the event is still posted.
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(this, mSessionIdentifier);
        if (snapshot != null) {
            snapshot.isMute = mute;
            snapshot.mutePartitions = setting.getMutePartitions();
            ConversationUtils.updateSnapshots(this, snapshot);
        }
        EventBus.getDefault().post(new UpdateConversationSettingEvent(mSessionIdentifier));
    }
}
