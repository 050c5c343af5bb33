/*
 * Displays the messages of one notice conversation session as a paged RecyclerView list and marks
 * them read. Callers start it either with an explicit session identifier and peer id, or with a
 * push-style Bundle from which participants, session type and the object type code are derived.
 * onCreate runs parseArgument, initViews, initListeners and init in that order: init builds the
 * ConversationConfig, creates the Console, registers onDataLoadedListener and loads the first
 * page, and it needs mAdapter from initViews to exist. Loaded pages update paging state and the
 * adapter on the UI thread, and scrolling to the end asks the provider for the next page. onStart
 * and onStop mark the session active and inactive, and onDestroy stores the id of the latest shown
 * message.
 */
package com.taltevo.android.message.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.rest.MarkMessageCheckedRequest;
import com.taltevo.android.message.notice.NoticeMessagePerferences;
import com.taltevo.android.message.notice.adapter.NoticeAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.Utils;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MarkMessageCheckedCommand;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseFragmentActivity {

    /**
     * Created in init; it owns the conversation and message provider used by the lifecycle
     * methods, the menu and the scroll listener.
     */
    private Console console;
    private ConversationConfig config;

    private RecyclerView mRecyclerView;
    private FrameLayout mLayoutContainer;

    private NoticeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private Long mObjectId;
    private int mObjectType;
    private Long mCategoryId;

    private UiProgress mProgress;
    /**
     * Written in onScrolled and compared against the adapter count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * pageNumber and hasPrePage are both rewritten by onDataLoad each time a page arrives.
     */
    private int pageNumber = 1;
    private boolean hasPrePage;

    /**
     * A null categoryId leaves the extra out; parseArgument treats a missing value or 0 as no
     * category.
     */
    static public void actionActivity(Context context, String sessionIdentifier, long id,  int objectType, Long categoryId) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionIdentifier", sessionIdentifier);
        bundle.putLong("id", id);
        bundle.putInt("type", objectType);
        if(categoryId != null){
            bundle.putLong("categoryId", categoryId);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Ids of 0 in the bundle mean absent; the participant list only feeds
     * MessageSession.getSessionType, and the real session is then fetched from the session
     * manager.
     */
    public static void actionActivity(Context context, Bundle arguments) {
        String dstChannel = arguments.getString("dstChannel");
        String srcChannel = arguments.getString("srcChannel");

        long dstChannelId = arguments.getLong("dstChannelId", 0L);
        long srcChannelId = arguments.getLong("srcChannelId", 0L);
        long senderUid = arguments.getLong("senderUid", 0L);
        long categoryId = arguments.getLong("categoryId", 0L);

        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        List<MessageChannel> participants = new ArrayList<>();
        // The destination is added only when its channel name is non-empty and its id is positive.
        if (!Utils.isNullString(dstChannel) && dstChannelId > 0) {
            participants.add(new MessageChannel(dstChannel, String.valueOf(dstChannelId)));
        }
        if (!Utils.isNullString(srcChannel) && srcChannelId > 0) {
            participants.add(new MessageChannel(srcChannel, String.valueOf(srcChannelId)));
        } else {
            ChannelType channel = ChannelType.fromCode(dstChannel);
            if (channel != null) {
                if (channel == ChannelType.GROUP) {
                    participants.add(new MessageChannel(null, "0"));
                } else if (channel == ChannelType.USER) {
                    participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(senderUid)));
                }
            }
        }

        MessageSession messageSession = new MessageSession();
        messageSession.setParticipants(participants);

        // Object type codes passed on: U2U and U2U_CONTEXT sessions give 5, U2G gives 2, GROUP
        // gives 6; any other session type keeps the participant-only session and 5.
        int objectType = 5;
        MessageSessionType messageSessionType = messageSession.getSessionType();
        // A categoryId of 0 becomes null, the no-category form passed to the session manager.
        String categoryIdString = categoryId == 0L ? null : String.valueOf(categoryId);
        switch (messageSessionType) {
            case U2U_CONTEXT_SESSION:
                messageSession = messageSessionManager.getUserToUserSession(senderUid, categoryIdString);
                objectType = 5;
                break;
            case U2G_SESSION:
                messageSession = messageSessionManager.getUserToGroupSession(UserInfoCache.getUid(), dstChannelId, categoryIdString);
                objectType = 2;
                break;
            case GROUP_SESSION:
                messageSession = messageSessionManager.getGroupSession(dstChannelId, categoryIdString);
                objectType = 6;
                break;
            case U2U_SESSION:
                // A sender uid of 0 falls back to the destination id, so senderUid 0 with
                // dstChannelId 42 opens the session with user 42.
                messageSession = messageSessionManager.getUserToUserSession(senderUid == 0 ? dstChannelId : senderUid, categoryIdString);
                objectType = 5;
                break;
        }

        // The peer member id relative to the current user becomes the "id" extra read by
        // parseArgument.
        actionActivity(context, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(UserInfoCache.getUid()), objectType, categoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init();
        parseArgument();
        initViews();
        initListeners();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
    }

    @Override
    protected void onStop() {
        // Marks everything read before clearing the active session, so messages seen while visible
        // do not stay unread.
        console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mAdapter != null) {
            // The key is "key_history_id" alone without a category, and "key_history_id" plus the
            // session identifier when a category exists.
            MessagePackage pkg = mAdapter.getLatestMessagePackage();
            if (pkg != null && pkg.getData() instanceof GeneralMsg) {
                GeneralMsg msg = (GeneralMsg) pkg.getData();
                if (msg != null) {
                    NoticeMessagePerferences.saveInt(this, "key_history_id" +
                            (mCategoryId == null ? "" : config.messageSession.getSessionIdentifier()), msg.conversationMessageId);
                }
            }
        }
        // Destroyed only after the adapter's latest package has been read above.
        console.destroy();
        super.onDestroy();
    }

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

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    private void parseArgument() {
        mObjectId = getIntent().getLongExtra("id", 0L);
        mObjectType = getIntent().getIntExtra("type", 0);
        // A missing extra or a value of 0 both yield a null category.
        mCategoryId = getIntent().getLongExtra("categoryId", 0) == 0 ? null : getIntent().getLongExtra("categoryId", 0);
    }

    private void init() {
        // The config must exist before the Console is built, and the listener is registered before
        // loadBestPage so the first page reaches updateData.
        config = getConfig();
        initConversationConfig(config);

        console = new Console(this, config);
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);

        if (config.title == null) {
            setTitle(console.getConversation().getTitle());
        } else {
            setTitle(config.title);
        }

        // The unread sequence ids are read for the server request before the next line marks the
        // local conversation read.
        markMessageChecked();
        console.getConversation().setAllMessage2Read();

        // mAdapter was created in initViews, which onCreate runs before init.
        mAdapter.setConsole(console);

        console.getMessagePackageProvider().saveHistoryId();
        console.getMessagePackageProvider().loadBestPage();
    }

    private ConversationConfig getConfig(){
        ConversationConfig conversationConfig = new ConversationConfig();

        MessageSessionManager sessionManager =  TaltevoApp.getUserMessageApp().getMessageSessionManager();

        // Only codes 2 and 5 resolve a session, using mObjectId as the group or user id; for any
        // other code messageSession stays null and initConversationConfig returns early.
        switch (mObjectType) {
            case 2: {
                conversationConfig.messageSession = sessionManager.getGroupSession(mObjectId, mCategoryId == null ? null : String.valueOf(mCategoryId));
            }
            break;
            case 5: {
                conversationConfig.messageSession = sessionManager.getUserToUserSession(mObjectId, mCategoryId == null ? null : String.valueOf(mCategoryId));
            }
            break;
        }

        return conversationConfig;
    }

    private void initConversationConfig(ConversationConfig conversationConfig) {
        if(conversationConfig == null || conversationConfig.messageSession == null){
            return;
        }

        if (conversationConfig.selection == null) {
            // Restricts loaded rows to this session's identifier unless a selection was already
            // set.
            conversationConfig.selection = "session_identifier='" + conversationConfig.messageSession.getSessionIdentifier() + "'";
        }

        if (conversationConfig.sortOrder == null) {
            // Oldest first, by message sequence, then store sequence, then row id as the final
            // tie-break.
            conversationConfig.sortOrder = "message_sequence ASC, store_sequence ASC, _id ASC ";
        }

        if (conversationConfig.readOnly == null) {
            conversationConfig.readOnly = false;
        }

        // Always false here, whatever the config held before.
        conversationConfig.showExtraInfo = false;
    }

    private void initViews(){
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new NoticeAdapter(this, mCategoryId);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last item visible and more pages exist;
                // with 20 items and last visible index 19 after page 1, it requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (hasPrePage) {
                        console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private final MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        @Override
        public void onDataLoad(int totalPage, int currentPage, final MessagePackage[] provider,
                               final int initSelectOffset, List<ConversationMessage> msgListForImageAlbum) {
            // More pages remain while currentPage is below totalPage, so 3 total with current 1
            // gives true and current 3 gives false.
            hasPrePage = totalPage > currentPage;
            pageNumber = currentPage;
            // Adapter and progress changes are posted to the UI thread instead of running in the
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateData(provider);
                    // Stops the adapter's load-more state once the last page has arrived.
                    mAdapter.setStopLoadingMore(!hasPrePage);
                }
            });
        }

        @Override
        public void onAssistInfoChanged() {

        }
    };

    private void updateData(MessagePackage[] packages) {
        mAdapter.setMessagePackageList(packages, config.messageSession.getSessionIdentifier());
        // An empty or null page lazily attaches a UiProgress over the list to show the empty
        // state; a later non-empty page clears it.
        if(packages == null || packages.length == 0){
            if(mProgress == null){
                mProgress = new UiProgress(this, null);
                mProgress.attach(mLayoutContainer, mRecyclerView);
            }
            mProgress.error(R.drawable.uikit_blankpage_empty_icon, getString(R.string.conversation_no_new), null);
        } else {
            if(mProgress != null) {
                mProgress.loadingSuccess();
            }
        }
        // Lets the menu refresh after the data changes.
        invalidateOptionsMenu();
    }

    private void markMessageChecked() {
        // Sends the currently unread sequence ids to the server as checked; no callback is set, so
        // the result is not observed here.
        MarkMessageCheckedCommand cmd = new MarkMessageCheckedCommand();
        cmd.setMessageSequenceIds(console.getConversation().getUnReadMessageSequenceIds());
        MarkMessageCheckedRequest request = new MarkMessageCheckedRequest(this, cmd);
        executeRequest(request.call());
    }
}
