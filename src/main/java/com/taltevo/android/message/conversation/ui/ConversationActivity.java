/*
 * Runs one message conversation screen. The static launchers resolve a MessageSession, either from
 * a type and id or from channel parameters, and read the session's message type from the assist
 * info. A NOTICE session goes to NoticeListActivity; any other session starts this activity with a
 * ConversationConfig serialized to JSON. On creation that config is read back and given defaults,
 * and a Console is built around the conversation. The Console's MessagePackageProvider loads
 * pages, which arrive in onDataLoadedListener and are shown through ConversationAdapter. The
 * loadingMode field is set before each load or send and tells that listener where to scroll once
 * the new list is in place. Scrolling to the top loads older pages, the proximity sensor drives
 * the voice player's audio mode, and the lifecycle callbacks save the draft, mark messages read
 * and set or clear the active session.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import androidx.annotation.IntDef;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.databinding.ActivityConversationBinding;
import com.taltevo.android.databinding.ConversationListLoadingHeadBinding;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationAdapter;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.ConversationDraft;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.rest.MarkMessageCheckedRequest;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.oa.contacts.v7.ContactHelper;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MarkMessageCheckedCommand;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys. KEY_CONFIG carries the ConversationConfig JSON string. KEY_SESSION_ID and
     * KEY_BACK_TO_MAIN are read only when KEY_CONFIG is absent. KEY_LOAD_MSG_ID names a message to
     * scroll to after loading, with 0 meaning none.
     */
    public final static String KEY_CONFIG = "key_config";
    public final static String KEY_SESSION_ID = "key_session_id";
    public final static String KEY_LOAD_MSG_ID = "key_load_msg_id";
    public final static String KEY_BACK_TO_MAIN = "key_back_to_main";

    /**
     * Unpacks a Bundle with the keys type, id, title, back2main and intentFlag into the full
     * launcher. A missing key gets the Bundle default (0, false or null), so a missing intentFlag
     * leaves the intent's flags alone, and realName is always null here.
     */
    public static void conversation(Context context, Bundle bundle) {
        ConversationActivity.actionConversation(context, bundle.getInt("type"),
                bundle.getLong("id"), bundle.getString("title"), bundle.getBoolean("back2main"),
                bundle.getInt("intentFlag"), null);
    }

    /**
     * These overloads all delegate to the seven-argument launcher. Unless passed in, backToMain
     * defaults to true, flag defaults to 0 (no flags set), and title and realName default to null.
     */
    public static void actionConversation(Context context, int type, long id, int flag) {
        actionConversation(context, type, id, null, true, flag, null);
    }


    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, null, true, 0, null);
    }

    /**
     * realName comes before type in this overload; the screen later appends it to the title in
     * brackets.
     */
    public static void actionConversation(Context context, String realName, int type, long id) {
        actionConversation(context, type, id, null, true, 0, realName);
    }

    public static void actionConversation(Context context, int type, long id, boolean backToMain) {
        actionConversation(context, type, id, null, backToMain, 0, null);
    }

    public static void actionConversation(Context context, int type, long id, String title) {
        actionConversation(context, type, id, title, true, 0, null);
    }

    /**
     * Type 5 resolves a user-to-user session for id and type 2 a group session. Any other type, or
     * a null session from the manager, shows an invalid-params toast and starts nothing. The
     * stored message type is then read from the assist info: NOTICE opens NoticeListActivity
     * instead of this screen, and any other value, including none, opens the conversation.
     */
    public static void actionConversation(Context context, int type, long id, String title, boolean backToMain, int flag, String realName) {
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession session = null;
        // Stays empty only for unmatched types, and those return early because session is then
        // still null.
        String constMessageTypeKey = "";
        switch (type) {
            case 5:
                constMessageTypeKey = "user/message/type/";
                session = sessionManager.getUserToUserSession(id, null);
                break;

            case 2:
                constMessageTypeKey = "group/message/type/";
                session = sessionManager.getGroupSession(id, null);
                break;
        }

        if (session == null) {
            ELog.w(TAG, "actionConversation type=" + type + ", id=" + id);
            ToastManager.showToastShort(context, R.string.conversation_invalid_params);
            return;
        }

        AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        // The key is the type prefix followed by the session's assist-info key for the current
        // uid. For a group session it starts with "group/message/type/".
        String messageType = provider.getInfoValue(session.getSessionIdentifier(), constMessageTypeKey + session.getSessionAssistInfoKey(UserInfoCache.getUid()));
        if (!Utils.isNullString(messageType) && messageType.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, session.getSessionIdentifier(), session.getSessionPeerMemberId(UserInfoCache.getUid()), type, null);
        } else {
            ConversationConfig config = new ConversationConfig();
            config.messageSession = session;
            config.back2main = backToMain;
            config.title = title;
            config.realName = realName;

            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
            // A zero flag means the caller gave none, so the intent keeps its defaults. A non-zero
            // value replaces all existing flags instead of adding to them.
            if (flag != 0) {
                intent.setFlags(flag);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Opens the session with the given identifier and passes loadMsgId so the first load can jump
     * to that message. Unlike the other launchers, it does no notice-type check before starting
     * the conversation.
     */
    public static void actionActivity(Context context, String sessionId, int loadMsgId, boolean backToMain) {
        ConversationConfig config = new ConversationConfig();
        config.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(sessionId);
        config.back2main = backToMain;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        intent.putExtra(KEY_LOAD_MSG_ID, loadMsgId);
        context.startActivity(intent);
    }

    /**
     * A throwaway session is built from the destination and source channels only to learn its
     * session type. It is then replaced by the managed session for that type. categoryId is passed
     * on as a string through String.valueOf, so a null categoryId becomes the text "null".
     * assistInfoType (2, 5 or 6) is only used when routing a NOTICE session to NoticeListActivity;
     * otherwise the conversation opens with back2main false.
     */
    public static void actionActivity(Context context, String dstChannelType, long dstChannelId, String srcChannelType, long srcChannelId, long senderUid, Long categoryId, String messageType) {
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        List<MessageChannel> channels = new ArrayList<>();
        // A channel with an empty type or a non-positive id is left out, so the participant list
        // holds zero, one or two channels. When the destination is present it always comes first.
        if (!Utils.isNullString(dstChannelType) && dstChannelId > 0) {
            channels.add(new MessageChannel(dstChannelType, dstChannelId + ""));
        }
        if (!Utils.isNullString(srcChannelType) && srcChannelId > 0) {
            channels.add(new MessageChannel(srcChannelType, srcChannelId + ""));
        }
        MessageSession session = new MessageSession();
        session.setParticipants(channels);
        String constMessageTypeKey = "";
        int assistInfoType = 5;
        // Session types outside these four cases keep the throwaway session, the
        // "user/message/type/" prefix left empty and assistInfoType 5.
        MessageSessionType type = session.getSessionType();
        switch (type) {
            case U2G_SESSION:
                constMessageTypeKey = "group/message/type/";
                assistInfoType = 2;
                ELog.e(TAG, "sessionType:U2G_SESSION");
                session = messageSessionManager.getUserToGroupSession(UserInfoCache.getUid(), dstChannelId, String.valueOf(categoryId));
                break;

            case U2U_CONTEXT_SESSION:
                constMessageTypeKey = "user/message/type/";
                assistInfoType = 5;
                ELog.e(TAG, "sessionType:U2U_CONTEXT_SESSION");
                session = messageSessionManager.getUserToUserSession(senderUid, String.valueOf(categoryId));
                break;

            case U2U_SESSION:
                constMessageTypeKey = "user/message/type/";
                assistInfoType = 5;
                ELog.e(TAG, "sessionType:U2U_SESSION");
                // A sender uid of 0 means no sender was given, so the destination channel id is
                // used as the peer user.
                session = messageSessionManager.getUserToUserSession(senderUid == 0L ? dstChannelId : senderUid, String.valueOf(categoryId));
                break;

            case GROUP_SESSION:
                constMessageTypeKey = "group/message/type/";
                assistInfoType = 6;
                ELog.e(TAG, "sessionType:GROUP_SESSION");
                session = messageSessionManager.getGroupSession(dstChannelId, String.valueOf(categoryId));
                break;
        }

        AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        // A messageType supplied by the caller wins; the stored assist info is consulted only when
        // it is empty.
        String type2Supplier = messageType;
        if (Utils.isNullString(messageType)) {
            type2Supplier = provider.getInfoValue(session.getSessionIdentifier(), constMessageTypeKey + session.getSessionAssistInfoKey(UserInfoCache.getUid()));
        }

        if (!Utils.isNullString(type2Supplier) && type2Supplier.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, session.getSessionIdentifier(), session.getSessionPeerMemberId(UserInfoCache.getUid()), assistInfoType, categoryId);
        } else {
            ConversationConfig config = new ConversationConfig();
            config.back2main = false;
            config.messageSession = session;
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
            context.startActivity(intent);
        }
    }

    /**
     * Loading modes tell onDataLoad where to scroll. FIRSTTIME scrolls to the bottom after the
     * first page. PREVIOUS keeps the reading position after older messages are added in front. END
     * scrolls to the bottom after something is sent. UNKNOWN, set after every handled load, only
     * swaps the data without scrolling.
     */
    private static final int LOADINGMODE_UNKNOWN = -1;
    private static final int LOADINGMODE_FIRSTTIME = 0;
    private static final int LOADINGMODE_PREVIOUS = 1;
    private static final int LOADINGMODE_END = 2;

    /**
     * Groups the four loading-mode ints for the annotation checker; it is kept in source only.
     */
    @IntDef(value = {
            LOADINGMODE_UNKNOWN,
            LOADINGMODE_FIRSTTIME,
            LOADINGMODE_PREVIOUS,
            LOADINGMODE_END
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoadingMode {
    }

    private static final String TAG = "ConversationActivity";

    /**
     * Request codes for camera capture and gallery picking. onActivityResult handles them only
     * after the Console has declined the result.
     */
    private final static int REQUEST_CAMERA = 1001;
    private final static int REQUEST_GALLERY = 1002;

    private ActivityConversationBinding mConversationViewBinding;
    private ConversationListLoadingHeadBinding mHeaderViewBinding;

    private ZLInputView inputView;
    private UserActionListener userActionListener;
    private ConversationAdapter conversationAdapter;

    /**
     * playVoice is the app-wide voice player. console owns the conversation and its page provider.
     * config is the parsed launch config and is read throughout the lifecycle callbacks.
     */
    private PlayVoice playVoice;
    private Console console;
    private ConversationConfig config;

    /**
     * pageNumber is the page the provider last delivered, and hasPrePage is true while the total
     * page count exceeds it. Coming to rest at the top requests pageNumber + 1 only while
     * hasPrePage is set.
     */
    private int pageNumber = 1;
    private boolean hasPrePage;

    /**
     * Starts at FIRSTTIME so the first delivered page scrolls to the newest message.
     */
    private int loadingMode = LOADINGMODE_FIRSTTIME;

    /**
     * unreadCount is taken once in init, before the messages are marked read. unreadIndex is the
     * list position of the first unread message as the provider reports it, and stays -1 until a
     * load arrives.
     */
    private int unreadCount = 0;
    private int unreadIndex = -1;

    /**
     * Conversation message id to jump to. It is reset to 0 after the jump so later loads scroll
     * normally.
     */
    private int mLoadMsgId = 0;

    private SensorManager mSensorManager;
    private Sensor mProximiny;

    /**
     * Provider callbacks post all view work through runOnUiThread, so the adapter and the views
     * are changed only on the main thread.
     */
    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        // When assist info changes, input may have become allowed or forbidden. An existing input
        // view is shown or hidden, and hiding it also hides the keyboard. If input becomes
        // supported and no input view exists yet, one is built on the spot. The watermark is then
        // recomputed and the list is set back to full height.
        @Override
        public void onAssistInfoChanged() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversationAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();

                    if (inputView != null) {
                        inputView.setVisibility(console.inputSupport() ? View.VISIBLE : View.GONE);
                        if (!console.inputSupport()) {
                            hideSoftInputFromWindow();
                        }
                    } else {
                        if (console.inputSupport()) {
                            initInputView();
                        }
                    }

                    showWaterMark();
                    mConversationViewBinding.conversationListview.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            });
        }

        // Paging fields are updated on the calling thread before the UI work is posted. For
        // example, totalPage 3 and pageNumber 1 set hasPrePage to true, so reaching the top
        // requests page 2. When page 3 arrives, hasPrePage becomes false and no further requests
        // are made.
        @Override
        public void onDataLoad(int totalPage, int pageNumber, final MessagePackage[] list, final int unreadIndex, List<ConversationMessage> imageMessages) {
            ELog.d(TAG, "onDataLoad()-> loadingMode=" + loadingMode + ", totalPage=" + totalPage + ", currentPage=" + pageNumber + ", count=" + list.length + ", unreadIndex=" + unreadIndex);

            ConversationActivity.this.hasPrePage = totalPage > pageNumber;
            ConversationActivity.this.pageNumber = pageNumber;
            ConversationActivity.this.unreadIndex = unreadIndex;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The unread banner appears only for 10 or more unread messages when the first
                    // unread message sits past position 0. Tapping the banner, or scrolling to
                    // that position, resets unreadCount and hides it.
                    if (unreadCount >= 10 && unreadIndex > 0) {
                        mConversationViewBinding.tvUnreadCount.setVisibility(View.VISIBLE);
                        mConversationViewBinding.tvUnreadCount.setText(getString(R.string.message_new_with_num, unreadCount));
                    } else {
                        mConversationViewBinding.tvUnreadCount.setVisibility(View.GONE);
                    }

                    conversationAdapter.setImageMessages(imageMessages);
                    // Every branch replaces the adapter data, hides the loading header and resets
                    // loadingMode to UNKNOWN, so each mode applies to exactly one delivered load.
                    switch (loadingMode) {
                        case LOADINGMODE_FIRSTTIME:
                            conversationAdapter.setMessagePackageList(list);
                            // The jump is posted 100 ms later so the ListView has laid out the new
                            // data first. If getMsgPosition finds no matching message, the
                            // selection falls back to the end of the list.
                            if (mLoadMsgId > 0) {
                                // 消息定位
                                mConversationViewBinding.conversationListview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = conversationAdapter.getCount();
                                        Integer selectPosition = getMsgPosition(list);
                                        if (selectPosition != null) {
                                            position = selectPosition;
                                        }
                                        mConversationViewBinding.conversationListview.setSelection(position);
                                        mLoadMsgId = 0;
                                    }
                                }, 100);
                            } else {
                                mConversationViewBinding.conversationListview.setSelection(conversationAdapter.getCount());

                            }
                            mHeaderViewBinding.conversationNoteHead.setVisibility(View.GONE);
                            loadingMode = LOADINGMODE_UNKNOWN;
                            break;

                        case LOADINGMODE_PREVIOUS:
                            // The old last index is captured before the older page is merged in,
                            // so that count minus that index lands where the previous first
                            // message now sits. Example: 20 items before (last index 19) and 40
                            // after selects position 21. Counting the header row at position 0,
                            // that is adapter item 20, the former first message.
                            int lastItemIndexHistory = conversationAdapter.getCount() - 1;
                            conversationAdapter.setMessagePackageList(list);
                            if (mLoadMsgId > 0) {
                                // 消息定位
                                mConversationViewBinding.conversationListview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = conversationAdapter.getCount();
                                        Integer selectPosition = getMsgPosition(list);
                                        if (selectPosition != null) {
                                            position = selectPosition;
                                        }
                                        mConversationViewBinding.conversationListview.setSelection(position);
                                        mLoadMsgId = 0;
                                    }
                                }, 100);
                            } else {
                                mConversationViewBinding.conversationListview.setSelection(conversationAdapter.getCount() - lastItemIndexHistory);
                            }
                            mHeaderViewBinding.conversationNoteHead.setVisibility(View.GONE);
                            loadingMode = LOADINGMODE_UNKNOWN;
                            break;

                        // Used after sending text, audio or images, so the list jumps to the end
                        // where the new message appears.
                        case LOADINGMODE_END:
                            conversationAdapter.setMessagePackageList(list);
                            if (mLoadMsgId > 0) {
                                // 消息定位
                                mConversationViewBinding.conversationListview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = conversationAdapter.getCount();
                                        Integer selectPosition = getMsgPosition(list);
                                        if (selectPosition != null) {
                                            position = selectPosition;
                                        }
                                        mConversationViewBinding.conversationListview.setSelection(position);
                                        mLoadMsgId = 0;
                                    }
                                }, 100);
                            } else {
                                mConversationViewBinding.conversationListview.setSelection(conversationAdapter.getCount());
                            }
                            mHeaderViewBinding.conversationNoteHead.setVisibility(View.GONE);
                            loadingMode = LOADINGMODE_UNKNOWN;
                            break;

                        // A load that arrives after a handled one, with no new mode set, only
                        // replaces the data and leaves the user's scroll position alone.
                        default:
                            conversationAdapter.setMessagePackageList(list);
                            mHeaderViewBinding.conversationNoteHead.setVisibility(View.GONE);
                            loadingMode = LOADINGMODE_UNKNOWN;
                            break;
                    }
                }
            });
        }
    };

    private Conversation.OnOperationListener onOperationListener = new Conversation.OnOperationListener() {
        @Override
        public void onApplyUser(long uid, String replyName) {
            if (inputView != null) {
                inputView.setTextContent(inputView.getTextContent() + "@" + replyName + " ");
                inputView.setFocus();
            }
        }
    };

    /**
     * Each proximity reading is passed to the voice player together with the sensor so it can pick
     * the audio mode. The listener is registered in onResume and unregistered in onPause.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (playVoice != null)
                playVoice.setAudioMode(mProximiny, event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Delivered through EventBus on the main thread. An empty title is ignored, and a non-empty
     * realName is appended in the same brackets initView uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationTitleEvent(UpdateConversationTitleEvent event) {
        if (event != null && !Utils.isNullString(event.title)) {
            if (Utils.isNullString(config.realName)) {
                setTitle(event.title);
            } else {
                setTitle(event.title + "\uff08" + config.realName + "\uff09");
            }
        }
    }

    /**
     * Re-applies the reply-allowed setting when system info changes, unless the activity is
     * already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (!isFinishing()) {
            updateMsgReplyStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConversationViewBinding = ActivityConversationBinding.inflate(getLayoutInflater());
        // While this screen is in front, the hardware volume keys target the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(mConversationViewBinding.getRoot());

        init();
    }

    /**
     * A new launch aimed at a running instance restarts the screen: this instance finishes and the
     * incoming intent starts a fresh one, so init runs again with the new config.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        // Marks this session as the active one while the screen is visible and refreshes its
        // snapshot. onStop clears the active session again.
        super.onStart();

        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Proximity updates are taken only while the screen is resumed.
        mSensorManager.registerListener(sensorEventListener, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and the Console gets the first chance to consume
        // them. The camera and gallery cases set loadingMode to END so the list scrolls to the
        // images once they are sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (console.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CAMERA:
                // The photo path is read back from the input view's attach view, which took the
                // picture; it is sent without compression.
                String filePath = inputView.mConversationAttachView.getCameraPicturePath();
                loadingMode = LOADINGMODE_END;
                Image image = new Image();
                image.urlPath = filePath;
                image.needCompress = false;
                console.getConversation().sendImage(image);
                break;

            case REQUEST_GALLERY:
                if (data != null) {
                    // Gallery results carry the chosen images under "files". Null entries are
                    // skipped, and each remaining image is sent on its own, in list order.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                    loadingMode = LOADINGMODE_END;
                    if (images != null) {
                        for (int i = 0; i < images.size(); i++) {
                            if (images.get(i) != null)
                                console.getConversation().sendImage(images.get(i));
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Stops sensor updates, then saves the current input text as the draft under the session
        // identifier so initView can restore it. It also refreshes the session snapshot.
        mSensorManager.unregisterListener(sensorEventListener);

        if (inputView != null) {
            ConversationEditCache.update(this, config.messageSession.getSessionIdentifier(), inputView.getTextContent());
        }
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Marks the whole conversation read, then clears the active session set in onStart.
        console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Each of these may still be null if init returned early on a null config, hence the
        // checks.
        if (console != null) {
            console.destroy();
        }

        if (playVoice != null) {
            playVoice.quit();
        }

        if (conversationAdapter != null) {
            conversationAdapter.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With back2main set, MainActivity is brought forward with CLEAR_TOP and SINGLE_TOP, so an
        // existing instance is reused and the activities above it are cleared. This activity then
        // finishes as usual.
        if (config.back2main) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
        }
        super.onBackPressed();
    }

    /**
     * The Console fills the navigation bar's menu and handles its clicks in onMenuClick; ids it
     * does not handle go to the base class.
     */
    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        console.createMenu(zlNavigationBar);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (console.onMenuSelected(id)) {
            return true;
        }

        return super.onMenuClick(id);
    }

    /**
     * The navigation bar's back arrow takes the same path as system back, including the optional
     * return to MainActivity.
     */
    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly, and the volume keys change the voice player's
        // volume. true is returned for every key code.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (playVoice != null) {
                    playVoice.raiseVolume();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (playVoice != null) {
                    playVoice.lowerVolume();
                }
                break;
        }

        return true;
    }

    /**
     * Order matters here. The config is parsed and given defaults before the Console is built from
     * it. The data listener is attached before loadBestPage so the first page reaches onDataLoad.
     * unreadCount is read before setAllMessage2Read marks the messages read.
     */
    private void init() {
        mLoadMsgId = getIntent().getIntExtra(KEY_LOAD_MSG_ID, 0);

        // Assigns the field and fills in the defaults in one step; initConversationConfig returns
        // without changes for a null config or a null session.
        initConversationConfig(config = getConfig());

        // 外部传入参数错误
        if (!ConversationConfig.isValid(config)) {
            ToastManager.showToastShort(this, R.string.conversation_invalid);
            finish();
        }

        // A null config stops initialization here, leaving console, the adapter and the views
        // unset.
        if (config == null) {
            return;
        }

        playVoice = TaltevoApp.getPlayVoice();
        console = new Console(this, config);
        conversationAdapter = new ConversationAdapter(console);

        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);
        // Captured now because the messages are marked read further down in this method.
        unreadCount = console.getConversation().getUnreadCount();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        //距离传感器
        mProximiny = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        initView();

        //已读回执
        markMessageChecked();

        // 设置会话所有消息为已读
        console.getConversation().setAllMessage2Read();

        // load message
        console.getMessagePackageProvider().loadBestPage(mLoadMsgId);
    }

    private ConversationConfig getConfig() {
        // Prefers the JSON config. Without it, a default config is built from KEY_SESSION_ID and
        // KEY_BACK_TO_MAIN (default true), and messageSession stays null when no session id was
        // passed.
        String configJson = getIntent().getStringExtra(KEY_CONFIG);
        if (configJson == null) {
            ConversationConfig defaultConfig = new ConversationConfig();
            String extraMsgId = getIntent().getStringExtra(KEY_SESSION_ID);
            if (extraMsgId != null) {
                defaultConfig.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(extraMsgId);
            }
            defaultConfig.back2main = getIntent().getBooleanExtra(KEY_BACK_TO_MAIN, true);
            return defaultConfig;
        } else {
            return ConversationConfig.fromJson(configJson);
        }
    }

    private void initConversationConfig(ConversationConfig config) {
        // Fills only the fields left null, so values set by the caller win. Example: for session
        // identifier abc the default selection reads session_identifier='abc', and the rows are
        // ordered by message sequence, then store sequence, then row id.
        if (config == null || config.messageSession == null) {
            return;
        }

        if (config.selection == null) {
            config.selection = "session_identifier='" + config.messageSession.getSessionIdentifier() + "'";
        }

        if (config.sortOrder == null) {
            config.sortOrder = "message_sequence ASC, store_sequence ASC, _id ASC ";
        }

        if (config.readOnly == null) {
            config.readOnly = false;
        }

        if (config.back2main == null) {
            config.back2main = true;
        }

        // Group sessions are made read-only unless the cached group exists and has a privacy flag
        // other than PUBLIC; a missing group or a missing flag counts as public. The first
        // participant's channel token is parsed as the group id, so it must be numeric.
        if ((config.messageSession != null) && (config.messageSession.getParticipants() != null) && (config.messageSession.getParticipants().get(0) != null)
                && config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())) {
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.parseLong(config.messageSession.getParticipants().get(0).getChannelToken()));
            if (groupDTO == null || groupDTO.getPrivateFlag() == null || groupDTO.getPrivateFlag() == GroupPrivacy.PUBLIC.getCode()) {
                config.readOnly = true;
            }
        }
    }

    private void initView() {
        // The header is added before setAdapter, which older ListView versions require. It holds
        // the loading-history note and takes list position 0, so adapter item n is list position n
        // + 1.
        setNavigationBarToViewGroup(mConversationViewBinding.getRoot());
        getNavigationBar().setTitleEllipsize(TextUtils.TruncateAt.MIDDLE);
        mHeaderViewBinding = ConversationListLoadingHeadBinding.inflate(getLayoutInflater());
        userActionListener = new UserActionListener();
        mConversationViewBinding.conversationListview.setOnTouchListener(userActionListener);
        mConversationViewBinding.conversationListview.setOnScrollListener(userActionListener);
        mConversationViewBinding.conversationListview.addHeaderView(mHeaderViewBinding.getRoot());
        mConversationViewBinding.conversationListview.setAdapter(conversationAdapter);

        //默认隐藏
        mHeaderViewBinding.conversationNoteHead.setVisibility(View.GONE);
        // Jumps to the first unread position reported by the last load, resets unreadCount and
        // hides the banner.
        mConversationViewBinding.tvUnreadCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                unreadCount = 0;
                mConversationViewBinding.tvUnreadCount.setVisibility(View.GONE);
                mConversationViewBinding.conversationListview.setSelection(unreadIndex);
            }
        });
        // An explicit config title wins over the conversation's own title, and a non-empty
        // realName is appended in brackets, as in the title event handler.
        String title;
        if (config.title == null) {
            title = console.getConversation().getTitle(true);
        } else {
            title = config.title;
        }
        if (Utils.isNullString(config.realName)) {
            setTitle(title);
        } else {
            setTitle(title + "\uff08" + config.realName + "\uff09");
        }

        if (console.inputSupport()) {
            initInputView();
            // Waits until the input view is about to draw, and removes the listener on the first
            // call so this runs once. The edit hint is set and any saved draft for this session is
            // put back into the text field.
            inputView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    inputView.setEditHintText(getString(R.string.toast_input_null_content));
                    inputView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ConversationDraft conversationDraft = ConversationEditCache.getEditTextCache(ConversationActivity.this, config.messageSession.getSessionIdentifier());
                    if (conversationDraft != null) {
                        inputView.setTextContent(conversationDraft.getText());
                    }
                    return true;
                }
            });
        }

        showWaterMark();
    }

    private void initInputView() {
        inputView = new ZLInputView(ConversationActivity.this) {
            // Empty text only shows a toast. Otherwise the field is cleared and setInputFlag(2) is
            // called. loadingMode END makes the next load scroll to the bottom. Finally the stored
            // draft for this session is cleared.
            @Override
            public void sendText() {
                String content = mEtContent.getText().toString();
                if (Utils.isNullString(content)) {
                    ToastManager.showToastShort(getApplicationContext(), R.string.toast_input_null_content);
                    return;
                }
                mEtContent.setText("");
                inputView.setInputFlag(2);
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendText(content);

                // clear cache
                ConversationEditCache.update(ConversationActivity.this, config.messageSession.getSessionIdentifier(), null);
            }

            // Sends the recorded file with its duration; END makes the reloaded list scroll to it.
            @Override
            public void sendRecord(String mFilePath, int recordTime) {
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendAudio(mFilePath, recordTime);
            }
        };

        inputView.init(this, mConversationViewBinding.conversationListview, playVoice, false, false, true);
        // Limits image picking from the attach view to nine images at a time.
        inputView.setMaxImageCount(9);
        // Inserted at index 0 so it comes before the input area's other children.
        mConversationViewBinding.layoutInputArea.addView(inputView, 0);

        // set message operation listener
        console.getConversation().setOnOperationListener(onOperationListener);

        // Applied right away so the close hint matches the current setting as soon as input
        // exists.
        updateMsgReplyStatus();
    }

    private void updateMsgReplyStatus() {
        // A MessageEnableReply value of "0" turns replies off: the close hint is shown over the
        // input and the keyboard is hidden. Any other value, including null, hides the hint.
        String messageEnableReply = UserSystemInfoMMKV.getUserSystemInfo().getMessageEnableReply();
        if (messageEnableReply != null && messageEnableReply.equals(String.valueOf(0))) {
            //不允许回复
            mConversationViewBinding.layoutConversationCloseHint.setVisibility(View.VISIBLE);
            if (inputView != null) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        } else {
            mConversationViewBinding.layoutConversationCloseHint.setVisibility(View.GONE);
        }

        // swallow clicks so they don't reach the views underneath
        mConversationViewBinding.layoutConversationCloseHint.setOnClickListener(v -> {
        });
    }

    /**
     * A touch on the list collapses the input's extra panels and the keyboard. Coming to rest at
     * the top requests the next older page.
     */
    private class UserActionListener implements View.OnTouchListener, AbsListView.OnScrollListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN && inputView != null) {
                inputView.isShowOthers(false);
                inputView.isShowSmileyPicker(false);
                inputView.inputRevert();
                if (SmileyUtils.isKeyBoardShow(ConversationActivity.this)) {
                    SmileyUtils.hideSoftInput(ConversationActivity.this, inputView.mEtContent);
                }
            }

            // Returning false lets the ListView still scroll and handle item clicks after the
            // input has been collapsed.
            return false;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // 停止
                if (mConversationViewBinding.conversationListview.getFirstVisiblePosition() == 0 && hasPrePage) {
                    // 显示正在载入历史消息
                    mHeaderViewBinding.conversationNoteHead.setVisibility(View.VISIBLE);
                    // PREVIOUS is set before the request so that onDataLoad keeps the reading
                    // position when the older page arrives. For example, once page 1 is shown,
                    // reaching the top requests page 2.
                    loadingMode = LOADINGMODE_PREVIOUS;
                    console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                }

                // Reaching the first unread position by scrolling also dismisses the banner.
                // unreadIndex values of 0 or -1 never match because of the positive check.
                if (mConversationViewBinding.conversationListview.getFirstVisiblePosition() == unreadIndex && unreadIndex > 0) {
                    unreadCount = 0;
                    mConversationViewBinding.tvUnreadCount.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private void showWaterMark() {
        // A watermark is drawn only for a private enterprise group whose assist info holds the
        // current user's organization info under "group/organization/userinfo/" plus the uid.
        // Every other case leaves the text empty, and then nothing is drawn.
        String waterMarkText = "";
        //设置水印
        if ((config.messageSession != null) && (config.messageSession.getParticipants() != null) && (config.messageSession.getParticipants().get(0) != null)
                && config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())) {
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.parseLong(config.messageSession.getParticipants().get(0).getChannelToken()));
            if (groupDTO != null) {
                if (groupDTO != null && groupDTO.getPrivateFlag() != null && groupDTO.getPrivateFlag() == GroupPrivacy.PRIVATE.getCode()
                        && groupDTO.getDiscriminator() != null && groupDTO.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())) {
                    AssistInfoProvider assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
                    String userInfo = assistInfoProvider.getInfoValue(config.messageSession.getSessionIdentifier(), "group/organization/userinfo/" + UserInfoCache.getUid());
                    if (!Utils.isNullString(userInfo)) {
                        SceneContactV2DTO sceneContactInfo = GsonHelper.fromJson(userInfo, SceneContactV2DTO.class);
                        waterMarkText = ContactHelper.parseWaterMarkText(sceneContactInfo);
                    }
                }
            }
        }
        if (!Utils.isNullString(waterMarkText)) {
            // Draws the watermark text over the list on a transparent background, in
            // sdk_color_124.
            ContactHelper.setWaterMarkText(waterMarkText, mConversationViewBinding.conversationListview, getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.sdk_color_124));
        }
    }

    /**
     * 获取消息位置
     */
    private Integer getMsgPosition(MessagePackage[] list) {
        // Scans for the package whose GeneralMsg carries mLoadMsgId. Every entry counts toward the
        // index, including null and non-GeneralMsg entries, so the index equals the array
        // position. The method returns null when the list is null or no message matches; callers
        // then fall back to the end of the list.
        if (list != null) {
            int index = 0;
            for (MessagePackage messagePackage : list) {
                if (messagePackage != null && messagePackage.getData() instanceof GeneralMsg) {
                    GeneralMsg generalMsg = (GeneralMsg) messagePackage.getData();
                    if (generalMsg.conversationMessageId == mLoadMsgId) {
                        return index;
                    }
                }
                index++;
            }
        }

        return null;
    }

    /**
     * 消息已经被查看
     */
    private void markMessageChecked() {
        // Sends the sequence ids of messages still unread as a checked command. init calls this
        // before setAllMessage2Read so the ids are collected while they are still unread.
        MarkMessageCheckedCommand cmd = new MarkMessageCheckedCommand();
        cmd.setMessageSequenceIds(console.getConversation().getUnReadMessageSequenceIds());
        MarkMessageCheckedRequest request = new MarkMessageCheckedRequest(this, cmd);
        executeRequest(request.call());
    }
}
