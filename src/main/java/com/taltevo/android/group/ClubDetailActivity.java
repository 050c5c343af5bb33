/*
 * Shows one club's detail screen: a header with the club's logo, name, description, member and
 * broadcast counts and a join button, above a paged list of the club's posts. onCreate requests
 * the group, and the group response decides the club type, the user's role, the header state and
 * whether posts, broadcasts and the floating post menu are loaded. Topic requests only advance
 * paging; the posts themselves reach the adapter through a CursorLoader over the post cache,
 * filtered by the same api key the topic request uses. mGroupDTO, type and mRole stay empty or
 * default until that first group response arrives.
 */
package com.taltevo.android.group;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.NewTopicActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.NewBroadcastEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.group.CancelGroupRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.forum.ForumListForumServiceTypesRestResponse;
import com.taltevo.customsp.rest.forum.ForumServiceType;
import com.taltevo.customsp.rest.forum.ForumServiceTypeDTO;
import com.taltevo.customsp.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.customsp.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.customsp.rest.forum.ListTopicCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.CancelGroupRequestCommand;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.visibility.VisibilityScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the REST callback, cache change listener, loader callback, list click and
 * scroll listener, and retry target of the progress view. Each REST request is tagged with a
 * numeric id that onRestComplete, onRestError and onRestStateChanged switch on.
 */
public class ClubDetailActivity extends BaseFragmentActivity
        implements RestCallback, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, UiProgress.Callback {
    private final static String TAG = ClubDetailActivity.class.getSimpleName();

    private ZlNavigationBar mZlNavigationBar;
    private FrameLayout mContainer, mContent;
    /**
     * Wraps mContainer and mContent to show a loading, error or content state; its retry callbacks
     * refetch the group.
     */
    private UiProgress mProgress;

    /**
     * Read from the "group_id" intent extra; it can be null if the extra is absent, and it is then
     * passed on as is.
     */
    private Long mGroupId;
    /**
     * A null anchor asks for the first page of topics; after each topic response it holds the next
     * anchor the request reported, and refresh paths set it back to null.
     */
    private Long mPageAnchor = null;
    /**
     * Starts true and is replaced by the topic request's hasNext flag after each page.
     */
    private boolean mHasNext = true;

    /**
     * True only between the start of a touch scroll and the next idle state; onScroll closes the
     * menu and may page only while it is set, and clears it once it starts a load.
     */
    private boolean mIsUserOperation;

    private FloatingActionMenu mFloatingActionsMenu;
    private View mHeaderView;
    private RoundedImageView mImgLogo;//logo视图
    private TextView mTvName;     //名称
    private TextView mTvDesc;     //详情内容
    private View mTvDescUrl;      //详情-图文详情
    private View mTvCall;         //详情-电话
    private View mLayoutDesc;     //详情容器
    private TextView mTvJoin;     //加入按钮
    private LinearLayout mLayoutMember;    //成员容器
    private TextView mTvMember;    //成员数量
    private View mPostLine;   //帖子分割线
    private TextView mTvPostCount; //帖子列表标题
    private TextView mTvBroadcast; //活动数
    private LinearLayout mLayoutBroadcast; //活动视图容器

    private LinearLayout mEmptyView;
    private ImageView mEmptyImg;
    private TextView mEmtyTv;
    private ListView mListView;
    private PostAdapter mAdapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Built in prepare and handed to PostAdapter, so requests made from list rows go through this
     * activity's executeRequest and progress display.
     */
    private PostHandler handler;
    /**
     * Holds the listener for a single pending startActivityForResult; onActivityResult consumes it
     * once and clears it.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;

    private PlayVoice mPlayVoice;
    private ChangeNotifier mObserver;
    /**
     * Null until the group response arrives; most click handlers and listTopic dereference it
     * without a null check, so they rely on that response having come first.
     */
    private GroupDTO mGroupDTO;
    // 0：未加入，1：成员，2：管理员，3：创建者
    private int mRole = 0;

    /**
     * Defaults to NORMAL until the group response supplies the club type; it selects the forum
     * module type and filters which FinishClubEvent and RefreshClubEvent this screen acts on.
     */
    private ClubType type = ClubType.NORMAL;

    /**
     * One of two inputs to initFloatingMenu; the group and join responses set it, while the
     * service types response sets the other input, and whichever handler runs last decides what
     * the menu shows.
     */
    private boolean isShowFloatingMenu;
    /**
     * Post types the server allows for this club's forum module; null until the service types
     * response arrives.
     */
    private List<ForumServiceTypeDTO> forumServiceTypeDTOs;

    /**
     * Handles both the main floating button and its child buttons, telling them apart by the
     * R.id.fab_tag tag: "menu" means expand or collapse, any other value is a service type code.
     */
    private MildClickListener mFloatingListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // When the access check fails, the click does nothing further.
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }

            // With a single service type, initFloatingMenu tags the main button with that type's
            // code, so a tap opens the editor directly instead of toggling the menu.
            String callStr = (String) v.getTag(R.id.fab_tag);
            if ("menu".equals(callStr)) {
                mFloatingActionsMenu.toggle(true);
            } else {
                // An unknown code gives null and the click is ignored.
                ForumServiceType serviceType = ForumServiceType.fromCode(callStr);
                if (serviceType == null)
                    return;

                switch (serviceType) {
                    // A missing owning forum id is sent as 0L to each editor.
                    case TOPIC:
                        // 话题
                        NewTopicActivity.actionActivity(ClubDetailActivity.this, PostCategory.GENERAL,
                                mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId() : 0L, 0L,
                                ClubHelper.getClubForumModuleType(type).getCode());
                        // The menu is closed after launching, so it is not left open when the user
                        // comes back.
                        if (mFloatingActionsMenu.isOpened()) {
                            mFloatingActionsMenu.close(true);
                        }
                        break;
                    case ACTIVITY:
                        // 活动
                        AddActivityActivity.actionActivity(ClubDetailActivity.this, mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId() : 0L,
                                ClubHelper.getClubForumModuleType(type).getCode());
                        if (mFloatingActionsMenu.isOpened()) {
                            mFloatingActionsMenu.close(true);
                        }
                        break;
                    case POLL:
                        PostEditorActivity.actionActivity(ClubDetailActivity.this, PostCategory.VOTE,
                                mGroupDTO.getOwningForumId() != null ? mGroupDTO.getOwningForumId() : 0L, 0L, ClubHelper.getClubForumModuleType(type).getCode());
                        if (mFloatingActionsMenu.isOpened()) {
                            mFloatingActionsMenu.close(true);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Handles the header views: join button, member row, broadcast row, rich description link and
     * phone button.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }

            if (v.getId() == R.id.tv_join) {
                // Clubs that need verification open a separate request screen; others are joined
                // at once with empty request text.
                if (ClubHelper.isNeedVerify(mGroupDTO)) {
                    ClubHelper.actionJoinClubRequestActivity(ClubDetailActivity.this, type, mGroupDTO.getId());
                } else {
                    requestToJoin(mGroupId, "");
                }
            } else if (v.getId() == R.id.layout_member) {
                // Only joined users open the member list; the row is also made unclickable for
                // others in the group response handling.
                if (ClubHelper.isJoined(mGroupDTO)) {
                    MemberActivity.actionActivity(ClubDetailActivity.this, mGroupId, mGroupDTO.getMemberRole(), false, type.getCode());
                }
            } else if (v.getId() == R.id.layout_broadcast) {
                // Admin broadcast rights need all three conditions: the club type allows admin
                // broadcasts, the user has joined, and the user is creator or admin; a joined
                // plain member gets false.
                BroadcastActivity.actionActivity(ClubDetailActivity.this, mGroupId, ClubHelper.getAdminBroadcastFlag(type) && ClubHelper.isJoined(mGroupDTO)
                        && (ClubHelper.isCreator(mGroupDTO) || ClubHelper.isAdmin(mGroupDTO)), GsonHelper.toJson(mGroupDTO));
            } else if (v.getId() == R.id.tv_desc_url) {
                UrlHandler.redirect(ClubDetailActivity.this, mGroupDTO.getDescriptionUrl());
            } else if (v.getId() == R.id.tv_call) {
                DeviceUtils.call(ClubDetailActivity.this, mGroupDTO.getPhoneNumber());
            }
        }
    };
    /**
     * Reruns emptyCheck whenever the adapter's cursor changes, so the empty view follows the data.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // check the view which should be displayed
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };


    /**
     * Only the broadcast count is shown, so a page size of 1 is enough; the response handler reads
     * just getCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        // 发布活动时刷新活动列表
        listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);
    }

    /**
     * Restarts paging from the first page after a new post; the adapter is set again because
     * emptyCheck detaches it from the list when the list was empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
        mPageAnchor = null;
        mHasNext = true;
        if (mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        // loadData only proceeds because the footer was just set to Idle above.
        loadData();
    }

    /**
     * Only events carrying this screen's club type close it; this class posts the event itself
     * after a successful leave or cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        if (event != null && event.getType() == type) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Resets paging and the footer before refetching the group, because the group response path
     * starts topic loading from the first page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        if (event != null && event.getType() == type) {
            if (!isFinishing()) {
                mPageAnchor = null;
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                getGroup(mGroupId);
            }
        }
    }

    /**
     * The extra key here must match the one onCreate reads.
     */
    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * initView runs before getGroup so every view exists by the time the group response fills
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        initView();
        mGroupId = (Long) getIntent().getSerializableExtra("group_id");
        getGroup(mGroupId);
    }

    /**
     * Maps membership to mRole with creator checked first, then admin, then user; a creator who is
     * also an admin gets 3, and a null group gives 0.
     */
    private void handlerRole(GroupDTO groupDTO) {
        if (null == groupDTO) {
            mRole = 0;
        } else {
            if (ClubHelper.isCreator(groupDTO)) {
                mRole = 3;
            } else if (ClubHelper.isAdmin(groupDTO)) {
                mRole = 2;
            } else if (ClubHelper.isUser(groupDTO)) {
                mRole = 1;
            } else {
                mRole = 0;
            }
        }
    }


    /**
     * Wires the navigation bar, progress view, floating menu, list, header and footer; it does not
     * depend on the group, which is not loaded yet.
     */
    private void initView() {
        mZlNavigationBar = (ZlNavigationBar) findViewById(R.id.zl_navigation_bar);
        setNavigationBar(mZlNavigationBar);

        // The title stays hidden until onScroll sees the logo pass under the bar.
        mZlNavigationBar.getTitleView().setVisibility(View.INVISIBLE);

        mContainer = (FrameLayout) findViewById(R.id.container);
        mContent = (FrameLayout) findViewById(R.id.content);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mContainer, mContent);
        // The progress view stays in its loading state until the group response calls
        // loadingSuccess or an error shows the retry screen.
        mProgress.loading();

        mFloatingActionsMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
        mFloatingActionsMenu.setClosedOnTouchOutside(true);

        mListView = (ListView) findViewById(R.id.list_shots);
        mEmptyView = (LinearLayout) findViewById(R.id.layout_empty);
        mEmptyImg = (ImageView) findViewById(R.id.img_empty_post);
        mEmtyTv = (TextView) findViewById(R.id.tv_hint);

        // The header is inflated without a parent and later added to the list as a header view, so
        // it scrolls with the posts.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_club_detail_list_header, null);
        mImgLogo = (RoundedImageView) mHeaderView.findViewById(R.id.img_logo);
        mTvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
        mTvDesc = (TextView) mHeaderView.findViewById(R.id.tv_desc);
        mTvDescUrl = mHeaderView.findViewById(R.id.tv_desc_url);
        mTvCall = mHeaderView.findViewById(R.id.tv_call);
        mLayoutDesc = mHeaderView.findViewById(R.id.layout_desc);
        mTvJoin = (TextView) mHeaderView.findViewById(R.id.tv_join);
        mLayoutMember = (LinearLayout) mHeaderView.findViewById(R.id.layout_member);
        mTvMember = (TextView) mHeaderView.findViewById(R.id.tv_member);
        mPostLine = mHeaderView.findViewById(R.id.post_line);
        mTvPostCount = (TextView) mHeaderView.findViewById(R.id.tv_post_count);
        mTvBroadcast = (TextView) mHeaderView.findViewById(R.id.tv_broadcast);
        mLayoutBroadcast = (LinearLayout) mHeaderView.findViewById(R.id.layout_broadcast);

        // 设置适配器
        prepare();
        // prepare must run first, since the adapter receives the handler it creates.
        mAdapter = new PostAdapter(this, handler, mListView);
        mLoadingFooter = new LoadingFooter(this);
        // The footer view shows the Idle, Loading, Error and TheEnd states that gate paging.
        mListView.addFooterView(mLoadingFooter.getView());
        // Registered here and unregistered in onDestroy.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mAdapter.noTargetDisplay(true);
        mAdapter.noDelete(false);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // Initial paging state: first page, more assumed, footer ready to load.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        mTvJoin.setOnClickListener(mMildClickListener);
        mTvDescUrl.setOnClickListener(mMildClickListener);
        mTvCall.setOnClickListener(mMildClickListener);
        // Adding the header shifts list positions by one; onItemClick uses getItemAtPosition,
        // which accounts for it.
        mListView.addHeaderView(mHeaderView);

        mLayoutMember.setOnClickListener(mMildClickListener);
        mLayoutBroadcast.setOnClickListener(mMildClickListener);
    }

    /**
     * Loader id 0 is the one onContentDirty looks up; the ChangeNotifier watches the post cache
     * URI and is released in onDestroy. It runs only when the group's posts are visible to the
     * user.
     */
    private void initData() {
        getLoaderManager().initLoader(0, null, this);

        mObserver = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();
    }

    /**
     * Builds the PostHandler the adapter uses: completion and error callbacks do nothing, requests
     * run through executeRequest, and progress calls map to this activity's progress dialog.
     */
    private void prepare() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        handler = new PostHandler(this) {

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDesc) {
                return false;
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            // Only one pending listener is kept; a second request before a result arrives replaces
            // the first.
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * Skips the request unless the footer is Idle, which keeps topic requests from overlapping
     * while one is Loading and stops paging after TheEnd or Error.
     */
    private void loadData() {
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        listTopic();
    }

    /**
     * 初始化悬浮按钮
     */
    private void initFloatingMenu() {
        //判断是否添加悬浮按钮
        if (!isShowFloatingMenu) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }
        // 异常处理
        if (CollectionUtils.isEmpty(forumServiceTypeDTOs)) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }

        mFloatingActionsMenu.setVisibility(View.VISIBLE);
        // This method runs after both the group and service type responses, so old buttons are
        // removed to avoid duplicates.
        mFloatingActionsMenu.removeAllMenuButtons();

        // 判断是否显示针对menu的特殊处理
        if (forumServiceTypeDTOs.size() == 1) {
            // 一个按钮
            mFloatingActionsMenu.setMenuButtonTag(forumServiceTypeDTOs.get(0).getServiceType());
        } else {
            // 多个按钮
            for (ForumServiceTypeDTO serviceTypeDTO : forumServiceTypeDTOs) {
                FloatingActionButton floatingActionButton = new FloatingActionButton(this);
                floatingActionButton.setTag(R.id.fab_tag, serviceTypeDTO.getServiceType());
                initFloatingBtn(floatingActionButton, serviceTypeDTO);
                mFloatingActionsMenu.addMenuButton(floatingActionButton);
                floatingActionButton.setOnClickListener(mFloatingListener);
            }
            mFloatingActionsMenu.setMenuButtonTag("menu");
        }
        // Set in both cases, because the main button either toggles the menu or launches the
        // single allowed editor.
        mFloatingActionsMenu.setOnMenuButtonClickListener(mFloatingListener);
    }

    /**
     * 初始化悬浮按钮的个性化选项
     */
    private void initFloatingBtn(FloatingActionButton floatingActionButton, ForumServiceTypeDTO forumServiceTypeDTO) {
        if (forumServiceTypeDTO == null || floatingActionButton == null)
            return;

        ForumServiceType serviceType = ForumServiceType.fromCode(forumServiceTypeDTO.getServiceType());
        if (serviceType == null)
            return;

        switch (serviceType) {
            case TOPIC:
                floatingActionButton.setImageResource(R.drawable.ic_new_topic);
                floatingActionButton.setLabelText(getString(R.string.menu_new_topic));
                break;
            case ACTIVITY:
                floatingActionButton.setImageResource(R.drawable.ic_new_activity);
                floatingActionButton.setLabelText(getString(R.string.menu_new_activity));
                break;
            case POLL:
                floatingActionButton.setImageResource(R.drawable.ic_new_vote);
                floatingActionButton.setLabelText(getString(R.string.menu_new_vote));
                break;
        }

        floatingActionButton.setColorNormalResId(R.color.sdk_color_theme);
        floatingActionButton.setColorPressedResId(R.color.sdk_color_theme_pressed);
    }

    /**
     * 发帖类型请求
     */
    private void listForumServiceTypesReq() {
        ListForumServiceTypesCommand cmd = new ListForumServiceTypesCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setModuleType(ClubHelper.getClubForumModuleType(type).getCode());
        cmd.setCategoryId(0L);
        ListForumServiceTypesRequest request = new ListForumServiceTypesRequest(this, cmd);
        request.setId(120);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 帖子列表
     */
    private void listTopic() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(this, cmd);
        request.setId(119);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listTopic without sending it, only to get the api key the loader
     * filters the post cache by; its fields must stay identical to listTopic's or the loader will
     * not find the stored posts.
     */
    private String generateApiKey() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(this, cmd);
        return request.getApiKey();
    }

    /**
     * 活动列表
     */
    private void listBroadcasts(Long ownerId, String ownerType, Long pageAnchor, Integer pageSize) {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取群组信息
     */
    private void getGroup(Long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest request = new GetRequest(this, cmd);
        request.setId(102);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Adds a settings icon at index 0 and a more icon at index 1, matching onMenuClick's indexes.
     * Settings is shown only for a creator whose club is not waiting for audit; mRole is 0 before
     * the group loads, so the icon starts hidden.
     */
    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        ImageView settingView = zlNavigationBar.addIconMenuView(0,
                R.drawable.uikit_navigator_setting_btn_normal);
        zlNavigationBar.addIconMenuView(1,
                R.drawable.uikit_navigator_more_btn_normal);

        switch (mRole) {
            case 3:
                if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                    settingView.setVisibility(View.GONE);
                } else {
                    settingView.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                settingView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                settingView.setVisibility(View.GONE);
                break;
            default:
                settingView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Returns true to consume the click after the access check fails or the more dialog opens; the
     * settings index falls through to the base class after starting its screen.
     */
    @Override
    public boolean onMenuClick(int which) {
        if (!AccessController.verify(this, Access.AUTH)) {
            return true;
        }

        if (which == 0) {
            ClubSettingActivity.actionActivity(ClubDetailActivity.this, GsonHelper.toJson(mGroupDTO), type.getCode());
        } else if (which == 1) {
            initBottomGridDialog();
            return true;
        }
        return super.onMenuClick(which);
    }

    /**
     * 退出
     */
    private void leave(GroupDTO groupDTO) {
        if (groupDTO == null) {
            return;
        }

        showProgress(getString(R.string.club_processing));
        LeaveGroupCommand cmd = new LeaveGroupCommand();
        cmd.setGroupId(groupDTO.getId());
        LeaveRequest request = new LeaveRequest(this, cmd, groupDTO);
        request.setId(104);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 取消申请
     */
    private void cancelGroupRequest(Long groupId) {
        CancelGroupRequestCommand cmd = new CancelGroupRequestCommand();
        cmd.setGroupId(groupId);
        CancelGroupRequest request = new CancelGroupRequest(this, cmd);
        request.setId(105);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds share items plus role-based actions: members and admins get quit and report, creators
     * get share only, and non-members get report. Item ids 2 and 3 are quit and report; any other
     * id is passed to ShareHelper as a share target.
     */
    private void initBottomGridDialog() {
        Item quitItem = new Item(2, R.drawable.selector_logo_quit, R.string.exit);
        Item reportItem = new Item(3, R.drawable.selector_logo_report, R.string.menu_report);
        ShareHelper shareHelper = new ShareHelper();
        List<Column> columns = new ArrayList<>();
        Column firstColumn = new Column();
        firstColumn.setItems(shareHelper.shareItems(false));
        switch (mRole) {
            case 1:
            case 2:
                columns.add(firstColumn);
                Column secondColumn = new Column();
                List<Item> itemList = new ArrayList<>();
                itemList.add(quitItem);
                itemList.add(reportItem);
                secondColumn.setItems(itemList);
                columns.add(secondColumn);
                break;
            case 3:
                columns.add(firstColumn);
                break;
            case 0:
            default:
                columns.add(firstColumn);
                Column thirdColumn = new Column();
                List<Item> list = new ArrayList<>();
                list.add(reportItem);
                thirdColumn.setItems(list);
                columns.add(thirdColumn);
                break;
        }

        new BottomGridDialog(this, columns, id -> {
            // Id -100 returns without doing anything.
            if (id == -100) {
                // 取消
                return;
            } else if (id == 2) {
                // Leaving requires confirmation in a second dialog before the request is sent.
                new AlertDialog.Builder(ClubDetailActivity.this)
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.club_confirm_exit)
                        .setNegativeButton(R.string.dialog_cancel_button_text, null)
                        .setPositiveButton(R.string.dialog_ok_button_text, (DialogInterface dialog, int which) -> {
                            leave(mGroupDTO);
                        }).create().show();

            } else if (id == 3) {
                ReportActivity.actionActivity(this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_FORUM, mGroupDTO.getId());

            } else {
                // Rich text descriptions are stripped of tags before sharing, and the app realm is
                // appended to the group's share URL.
                shareHelper.share(ClubDetailActivity.this, id, mGroupDTO.getId().intValue(), null, mGroupDTO.getName(), (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT
                        ? StringUtils.stripTags(mGroupDTO.getDescription()) : mGroupDTO.getDescription()),
                        mGroupDTO.getShareUrl() + TaltevoApp.getBaseConfig().getRealm(), mGroupDTO.getAvatarUrl(), true);
            }
        }).show();
    }

    /**
     * Offers one item, cancelling a pending join application, which also needs confirmation before
     * cancelGroupRequest is sent.
     */
    private void initBottomListDialog() {
        List<BottomDialogItem> bottomDialogItems = new ArrayList<>();
        bottomDialogItems.add(new BottomDialogItem(1, R.string.club_cancel_apply, 1));
        new BottomDialog(this, bottomDialogItems, item -> {
            if (item.id == 1) {
                new AlertDialog.Builder(ClubDetailActivity.this)
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.club_be_sure_to_cancel_apply)
                        .setNegativeButton(R.string.dialog_cancel_button_text, null)
                        .setPositiveButton(R.string.dialog_ok_button_text, (DialogInterface dialog, int which) -> {
                            cancelGroupRequest(mGroupId);
                        }).create().show();
            }
        }).show();
    }


    /**
     * Dispatches on the id each request builder set: 120 service types, 119 topics, 102 group, 104
     * leave, 107 join, 103 broadcasts, 105 cancel. It returns false in every case.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 120://发帖类型
                if (response == null) {
                    return false;
                }
                // Assumes the response is the forum service types type; a null inner response
                // leaves the menu unchanged.
                ListForumServiceTypesResponse postResponse = ((ForumListForumServiceTypesRestResponse) (response)).getResponse();
                if (postResponse != null) {
                    forumServiceTypeDTOs = postResponse.getDtos();
                    initFloatingMenu();
                }
                break;

            case 119://帖子列表
                // Paging values come from the request object; the topics themselves reach the
                // adapter through the post cache loader.
                ListTopicsRequest pRequest = (ListTopicsRequest) request;
                mHasNext = pRequest.isHasNext();
                mPageAnchor = pRequest.getNextAnchor();

                if (!mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }

                // An empty result clears the cursor and runs emptyCheck directly.
                if(pRequest.isEmpty()){
                    mAdapter.changeCursor(null);
                    emptyCheck();
                }
                break;
            case 102://群组信息
                // type must be set before handlerRole and listForumServiceTypesReq, both of which
                // read it.
                mProgress.loadingSuccess();
                mGroupDTO = ((GetRestResponse) response).getResponse();

                type = ClubType.fromCode(mGroupDTO.getClubType());
                handlerRole(mGroupDTO);

                invalidateOptionsMenu();
                listForumServiceTypesReq();
                ZLImageLoader.get().load(mGroupDTO.getAvatarUrl()).requestImageSize(RequestImageSize.THUMBNAIL).into(mImgLogo);
                if (!TextUtils.isEmpty(mGroupDTO.getName())) {
                    mTvName.setText(Html.fromHtml(mGroupDTO.getName()));
                }

                // Rich text descriptions show a link to a detail page instead of inline text;
                // plain descriptions show inline, and an empty one hides the whole description
                // block.
                if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT) {
                    mTvDescUrl.setVisibility(View.VISIBLE);
                    mLayoutDesc.setVisibility(View.GONE);
                } else {
                    mTvDescUrl.setVisibility(View.GONE);
                    mLayoutDesc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mGroupDTO.getDescription())) {
                        mTvDesc.setText(Html.fromHtml(mGroupDTO.getDescription()));
                    } else {
                        mLayoutDesc.setVisibility(View.GONE);
                    }
                }

                mTvCall.setVisibility(TextUtils.isEmpty(mGroupDTO.getPhoneNumber()) ? View.GONE : View.VISIBLE);
                // A null member count is shown as "0".
                mTvMember.setText(mGroupDTO.getMemberCount() == null ? "0" : "" + mGroupDTO.getMemberCount());
                mTvPostCount.setText(ClubHelper.getPostListTitle(type));

                // Posts are loaded when the user has joined or the club is visible to visitors,
                // except for a creator whose club waits for audit. That creator falls to the else
                // branch and sees the waiting notice.
                if ((ClubHelper.isJoined(mGroupDTO) || ClubHelper.isPublicTourist(mGroupDTO)) // 已加入或访客可见
                        && !(ClubHelper.isCreator(mGroupDTO) && ClubHelper.isWaitForAudit(mGroupDTO))) {  // 非待审核
                    mEmptyImg.setImageResource(R.drawable.uikit_blankpage_empty_icon);
                    mEmtyTv.setText(R.string.activity_club_text_0);
                    // The loader and change notifier are set up before the first topic request, so
                    // cache updates from it are already observed.
                    initData();
                    loadData();
                } else {
                    // TheEnd makes loadData and onScroll refuse every topic request for this
                    // hidden content.
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                        findViewById(R.id.tv_waiting_for_approving).setVisibility(View.VISIBLE);
                        mTvJoin.setVisibility(View.GONE);

                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.GONE);
                    } else {
                        // 不可见
                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyImg.setImageResource(R.drawable.uikit_blankpage_only_inside_icon);
                        mEmtyTv.setText(R.string.club_content_private);
                        // After the first layout, the list is shrunk to the header's height so the
                        // private content notice below stays visible; the listener removes itself
                        // so it runs once.
                        mHeaderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                mHeaderView.getViewTreeObserver().removeOnPreDrawListener(this);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                                lp.height = mHeaderView.getHeight();
                                mListView.setLayoutParams(lp);
                                return true;
                            }
                        });
                    }
                }
                //活动列表
                listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);

                // A joined user sees a disabled "joined" button; what else is enabled depends on
                // being a plain member or an admin or creator.
                if (ClubHelper.isJoined(mGroupDTO)) {
                    mTvJoin.setBackgroundResource(R.drawable.shape_rounded_rectangle_transparent_with_stroke);
                    mTvJoin.setTextColor(getResources().getColor(R.color.sdk_color_007));
                    mTvJoin.setText(R.string.club_joined);
                    mTvJoin.setEnabled(false);
                    ELog.d(TAG, "是否加入为管理员或创建者：" + (ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)));
                    if (!ClubHelper.isAdmin(mGroupDTO) && !ClubHelper.isCreator(mGroupDTO)) {  // 成员
                        mLayoutMember.setClickable(true);
                        mLayoutBroadcast.setClickable(true);
                        mPostLine.setVisibility(View.VISIBLE);
                        mTvPostCount.setVisibility(View.VISIBLE);
                        ELog.d(TAG, "是否能发帖：" + ClubHelper.getMemberPostFlag(type));
                        // Whether members may post depends only on the club type.
                        if (ClubHelper.getMemberPostFlag(type)) {  // 成员有权限发帖
                            isShowFloatingMenu = true;
                        }
                        else {// 成员无权限发帖
                            isShowFloatingMenu = false;
                        }
                        initFloatingMenu();
                    } else {
                        if (!ClubHelper.isWaitForAudit(mGroupDTO)) {
                            // 非待审核
                            isShowFloatingMenu = true;
                            initFloatingMenu();

                            mLayoutMember.setClickable(true);
                            mLayoutBroadcast.setClickable(true);
                            mPostLine.setVisibility(View.VISIBLE);
                            mTvPostCount.setVisibility(View.VISIBLE);
                        } else {
                            // 待审核
                            isShowFloatingMenu = false;
                            initFloatingMenu();
                            mLayoutMember.setClickable(false);
                            mLayoutBroadcast.setClickable(false);
                            mPostLine.setVisibility(View.GONE);
                            mTvPostCount.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // 未加入
                    mTvJoin.setBackgroundResource(R.drawable.sdk_selector_circle_theme);
                    mTvJoin.setTextColor(getResources().getColor(R.color.text_color));
                    mTvJoin.setText(R.string.club_join);
                    mTvJoin.setEnabled(true);
                    isShowFloatingMenu = false;
                    initFloatingMenu();
                    mLayoutMember.setClickable(false);
                    mLayoutBroadcast.setClickable(false);
                }
                break;
            case 104://退出
                hideProgress();

                // Lowers the joined count for this club type, then posts events that close screens
                // of this type and tell them to refresh.
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
            case 107://加入
                hideProgress();

                // Marks the local group as an active member; the posted RefreshClubEvent for this
                // type is the one onEvent(RefreshClubEvent) answers by refetching the group.
                mGroupDTO.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());

                isShowFloatingMenu = ClubHelper.getMemberPostFlag(type);
                initFloatingMenu();

                ToastManager.show(this, R.string.club_join_success);
                mTvJoin.setText(R.string.subscribed);
                mTvJoin.setEnabled(false);
                EventBus.getDefault().post(new RefreshClubEvent(type));

                // If the joined count for this type was 0 or less before this join, it becomes 1
                // and the screen closes; with a count of 2 it becomes 3 and the screen stays open.
                if (ClubHelper.getJoinedCount(type) <= 0) {
                    ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) + 1);
                    finish();
                } else {
                    ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) + 1);
                }
                break;
            case 103://活动列表
                // Only the total count is used, shown as "0" when null.
                ListBroadcastsResponse listBroadcastsRestResponse = ((ListBroadcastsRestResponse) response).getResponse();
                mTvBroadcast.setText(listBroadcastsRestResponse.getCount() == null ? "0" :
                        listBroadcastsRestResponse.getCount() + "");
                break;
            case 105://取消申请
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
        }
        return false;
    }

    /**
     * Undoes per-request UI: progress for join and leave, the Error footer for topics, and the
     * retry screen for the group request; other failures change nothing here.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        int id = request.getId();
        if (id == 107 || id == 104) {
            hideProgress();
        }
        if (id == 119) {
            mLoadingFooter.setState(LoadingFooter.State.Error);
        }
        if (id == 102) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
        }
        return false;
    }

    /**
     * Only the topic request drives the footer: running sets Loading, which blocks loadData and
     * emptyCheck, and done or quit returns it to Idle.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == 119) {
            switch (state) {
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request text is set only when Utils.isNullString rejects it; the progress dialog is hidden
     * by the join response or error.
     */
    private void requestToJoin(Long groupId, String requestText) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        if (!Utils.isNullString(requestText)) {
            cmd.setRequestText(requestText);
        }
        RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
        request.setId(107);
        showProgress();
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Selects cached posts whose api_key matches the topic request's key; the value comes from
     * generateApiKey, so the loader must not be created before the group is loaded.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        String selection = "api_key = '" + generateApiKey() + "'";
        loader = new CursorLoader(this, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mAdapter != null) {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    /**
     * When the post cache changes, the loader is restarted if it is missing or stopped and
     * otherwise forced to reload.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (uri == CacheProvider.CacheUri.CONTENT_POST && !isFinishing()) {
            if (getLoaderManager().getLoader(0) == null || !getLoaderManager().getLoader(0).isStarted()) {
                getLoaderManager().restartLoader(0, null, this);
            } else {
                getLoaderManager().getLoader(0).forceLoad();
            }
        }
    }

    /**
     * Skipped while topics are loading so the empty view does not flash. With no posts, the
     * adapter is detached, the empty view shown and the list shrunk to header height so the empty
     * view shows below it. With posts, the list fills its parent again.
     */
    private void emptyCheck() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mAdapter.getCount() == 0) {
            mListView.setAdapter(null);
            mEmptyView.setVisibility(View.VISIBLE);

            mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                    lp.height = mHeaderView.getHeight();
                    mListView.setLayoutParams(lp);
                    return true;
                }
            });
        } else {
            mEmptyView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mListView.setLayoutParams(lp);
        }
    }


    /**
     * A pending listener gets only RESULT_OK results and is cleared before it runs, so it can
     * store a new one; other results go to the base class, and the listener stays pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (mRequestForResultListener != null) {
                RequestHandler.OnRequestForResultListener temp = mRequestForResultListener;
                mRequestForResultListener = null;
                temp.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops any voice clip playing from a post when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.onPause();
    }

    /**
     * Releases the voice player, the cache change notifier and the adapter observer set up
     * earlier.
     */
    @Override
    public void onDestroy() {
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }

        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    /**
     * Only idle and touch scrolls change the flag; a fling keeps the value set by the touch that
     * started it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
        }
    }

    /**
     * Fades the title in once the logo's bottom edge reaches the bottom of the action bar and
     * status bar. For example, with an 80 px combined bar, a logo top at 10 and a height of 60
     * give 70, which is at most 80, so the title shows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        int[] location = new int[2];
        mImgLogo.getLocationInWindow(location);
        int logoHeight = mImgLogo.getMeasuredHeight();
        int top = location[1];
        if ((top + logoHeight) <= (DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this))) {
            // 显示title
            if (mZlNavigationBar.getTitleView().getVisibility() == View.INVISIBLE) {
                if (null != mGroupDTO) {
                    setTitle(mGroupDTO.getName());
                }
                mZlNavigationBar.getTitleView().setVisibility(View.VISIBLE);
                mZlNavigationBar.getTitleView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.club_title_fade_in));
                mZlNavigationBar.setShowDivider(true);
            }
        } else {
            // 隐藏title
            if (mZlNavigationBar.getTitleView().getVisibility() == View.VISIBLE) {
                mZlNavigationBar.getTitleView().setVisibility(View.INVISIBLE);
                mZlNavigationBar.getTitleView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
                mZlNavigationBar.setShowDivider(false);
            }
        }

        // Closing the menu and paging only happen during a user touch scroll, not during
        // programmatic scrolls such as the scroll to top on a new post.
        if (!mIsUserOperation) {
            return;
        }

        mFloatingActionsMenu.close(true);

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Pages only when the last item is visible: first 5 plus visible 10 is 15, below a total
        // of 20, so nothing loads.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (totalItemCount == 0) {
            return;
        }

        // A list with only the header and footer has no posts to page after.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            // dummy mode, do nothing
            return;
        }
        if (mAdapter.getCount() <= 0) {
            return;
        }
        // Cleared so one touch scroll starts at most one load.
        mIsUserOperation = false;
        loadData();
    }

    /**
     * The header and footer were added without data, so their positions give null and the click is
     * ignored; post rows open the post detail.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Object obj = null;
        if (mListView != null) {
            obj = mListView.getItemAtPosition(position);
        }
        if (obj != null) {
            ForumHelper.gotoDetail(this, ((Post) obj).getPostDTO());
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Retry from the error screen starts over from the group request with paging reset.
     */
    @Override
    public void todoAfterError() {
        mPageAnchor = null;
        getGroup(mGroupId);
    }

    /**
     * Handled the same way as an error retry.
     */
    @Override
    public void todoAfterNetworkBlocked() {
        mPageAnchor = null;
        getGroup(mGroupId);

    }
}
