/*
 * Shows one announcement in detail, with its comment thread and a comment input bar below it.
 * Startup runs in a fixed order: parseArguments reads the ids, initViews builds the loading
 * skeleton, header views and comment list, and initData builds the handler, controller and input
 * view, registers a cache observer, then calls loadBulletin. onRestComplete wraps the returned DTO
 * into the shared `bulletin` field, sets isSupportInteract, and fills the header, attachments and
 * comment section. Like and favourite results from the handler later replace `bulletin`, which the
 * click listener, share and comment-count code all read. Comment work is delegated to a
 * CommentPresent that calls back through the ICommentView methods here.
 */
package com.taltevo.android.vendor.module.announcement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.BulletinCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.sdk.widget.skeleton.SkeletonLoadingView;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.announcement.adapter.AttachmentListAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.announcement.AnnouncementDTO;
import com.taltevo.customsp.rest.announcement.AttachmentDTO;
import com.taltevo.customsp.rest.announcement.FileAttachmentDTO;
import com.taltevo.customsp.rest.announcement.GetAnnouncementCommand;
import com.taltevo.customsp.rest.customsp.announcement.AnnouncementGetAnnouncementRestResponse;
import com.taltevo.customsp.rest.customsp.announcement.CancelLikeAnnouncementRequest;
import com.taltevo.customsp.rest.customsp.announcement.GetAnnouncementRequest;
import com.taltevo.customsp.rest.customsp.announcement.LikeAnnouncementRequest;
import com.taltevo.customsp.rest.customsp.announcement.OperationalFavoriteAddRequest;
import com.taltevo.customsp.rest.customsp.announcement.OperationalFavoriteDeleteRequest;
import com.taltevo.customsp.rest.forum.InteractFlag;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.customsp.rest.link.LinkDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the RestCallback only for the load request it issues itself, and as a ContentListener
 * for bulletin cache changes; like and favourite requests report through the handler instead.
 */
public class BulletinDetailActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener,
        ICommentView, OnRefreshListener {
    /**
     * Intent extra keys read by parseArguments; a Bundle passed to the first actionActivity
     * overload must use these same keys as long extras, otherwise the defaults apply.
     */
    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final String KEY_BULLETIN_ID = "bulletinId";
    /**
     * Request id checked in onRestComplete, onRestError and onRestStateChanged; those callbacks
     * handle no other id, so any other request that reaches them falls through.
     */
    private static final int REST_LOAD_BULLETIN = 1;

    /**
     * Registered in initData for the bulletin cache URI and unregistered and cleared in onDestroy.
     */
    private ChangeNotifier observer;
    private long communityId;// 园区id
    private long bulletinId;// 公告id

    /**
     * One-shot listener stored by the handler's requestForResult and consumed by the next
     * onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    /**
     * Runs like, unlike and favourite requests; built in prepare, so it is null until initData has
     * run.
     */
    private BulletinHandler handler;
    /**
     * Renders the announcement body and embedded view; bindView pulls both views from it after
     * bindData.
     */
    private BulletinViewController controller;

    // UI
    private SkeletonLoadingView skeletonLoadingView;
    /**
     * Pull-to-refresh only; load-more is disabled here because comment paging uses the comment
     * holder's own load-more listener.
     */
    private SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Announcement header, inflated once and added as the first header of the comment list, so the
     * announcement and its comments scroll together.
     */
    private View postView;
    private ViewGroup contentView;// 内容
    private ViewGroup embedView;// 嵌入的布局的view
    private AppCompatImageView imgAvatar;
    private TextView tvTitle;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    private TextView tvView;
    private TextView tvFavourite;
    private TextView tvLike;
    private LinearLayout attachmentContainer;
    private TextView tvAttachmentTitle;
    private NoScrollListView listAttachments;

    /**
     * Backing list owned by this activity and handed to the adapter; each load clears and refills
     * it in place, so the adapter keeps the same list.
     */
    private final List<FileAttachmentDTO> attachments = new ArrayList<>();
    private AttachmentListAdapter mAttachmentListAdapter;
    /**
     * Stays false until the first load succeeds. Gates the input bar, comment loading, load-more
     * and the floating comment title.
     */
    private boolean isSupportInteract;
    /**
     * Only the error callback's retry reads this flag; once it is false the skeleton stops
     * reloading for good.
     */
    private boolean mRetryEnable = true;//公告已不存在时设为false，不再重试

    /****************** Comment ****************/
    private FrameLayout layoutContent;
    private ZLInputView inputView;
    private GroupTitleView mCommentCountView;//评论总数
    /**
     * The scroll listener shows this copy only while the in-list comment title has scrolled under
     * the bars.
     */
    private GroupTitleView mSuspendCommentCountView;//评论总数浮动在屏幕上部
    private CommentRecycleViewHolder mCommentViewHolder;
    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private View topView;

    /**
     * Owns the comment list, the paging anchor, the pending reply target (parent comment) and
     * uploads. It calls back through the ICommentView methods below.
     */
    private ICommentPresent mCommentPresent;

    //Data
    private Bulletin bulletin;

    /**
     * Forwards the caller's bundle unchanged, so the ids must already be stored under
     * KEY_BULLETIN_ID and KEY_COMMUNITY_ID.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, long bulletinId, long communityId) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra(KEY_BULLETIN_ID, bulletinId);
        intent.putExtra(KEY_COMMUNITY_ID, communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. parseArguments must fill the ids before initData loads, and
        // initViews must create mCommentViewHolder and layoutInput before prepare builds the input
        // view that uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        
        // The title stays empty while loading; bindView sets it once data arrives.
        setTitle("");
        parseArguments();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        BulletinTrackUtils.trackPageViewEvent(getPageTitle(), "园区公告详情页访问", "ParkAnnouncementDetailsPageView", "11", "ParkAnnouncementDetailsPage");
    }

    /**
     * The more icon is added only when the skeleton already reports success and a DTO is present.
     * It uses tag 0, which onMenuClick handles.
     */
    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // 内容已经加载
        if (SkeletonLoadingView.State.LOADING_SUCCESS == skeletonLoadingView.getCurState() && bulletin != null
                && bulletin.getAnnouncementDTO() != null) {
            zlNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal);
        }
    }

    @Override
    public boolean onMenuClick(int tag) {
        // Tag 0 opens the share dialog only after the auth check passes, but the click is reported
        // as handled either way.
        switch (tag) {
            case 0:
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    initBottomGridDialog();
                }
                return true;
            default:
                return super.onMenuClick(tag);
        }
    }

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored listener is cleared before it is invoked, so a new listener set during the
        // callback is kept. When a listener is present, the comment presenter and super never see
        // the result.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops cache-change callbacks once the activity is going away.
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        // Removes the listener added in initInputView; left in place, layout passes would keep
        // posting the delayed runnable to topView.
        inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in stages: first close the keyboard or panels, then drop a pending reply
        // target and reset the hint, and only then finish.
        if (isShowInput()) {
            showInput(false);
        } else {
            if (mCommentPresent.getParentCommentId() != null) {//有需要回复的评论，则第一次返回时是取消回复该评论
                ToastManager.show(this, R.string.reply_canceled);

                mCommentPresent.clearParentComment();
                inputView.inputRevert();
                inputView.clearTextContent(getString(R.string.write_comment_hint));
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (skeletonLoadingView.getCurState() == SkeletonLoadingView.State.LOADING_SUCCESS) {
            if (!isFinishing()) {
                inputEnable(true);
            }
        }
    }

    private void parseArguments() {
        // The community id falls back to the current community, or to 0 when none is set. The
        // bulletin id defaults to 0 when the extra is missing.
        Long communityIdLong = CommunityHelper.getCommunityId();
        long defaultCommunityId = communityIdLong == null ? 0 : communityIdLong;
        Intent intent = getIntent();
        communityId = intent.getLongExtra(KEY_COMMUNITY_ID, defaultCommunityId);
        bulletinId = intent.getLongExtra(KEY_BULLETIN_ID, 0);
    }

    private void initViews() {
        RelativeLayout layoutComments = findViewById(R.id.layout_comments);

        //loading
        skeletonLoadingView = SkeletonLoadingView.getBuilder(layoutComments)
                .contentSkeletonRes(SkeletonLoadingView.LOADING_LONG_TXT_TYPE)
                .fade(false)
                .fadeDuration(1500)
                .builder();
        skeletonLoadingView.setCallback(new SkeletonLoadingView.Callback() {
            @Override
            public void todoAfterEmpty() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }

            @Override
            public void todoAfterError() {
                // Retries only while mRetryEnable holds (a deleted announcement turns it off) and
                // the user passes the auth check; it then shows loading again before reissuing the
                // request.
                if (mRetryEnable && AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    skeletonLoadingView.loading();
                    loadBulletin();
                }
            }
        });
        // Loading stays visible until onRestComplete, onRestError or a QUIT state change replaces
        // it.
        skeletonLoadingView.loading();

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnableLoadMore(false);

        // Inflated with a null parent because initData later attaches it as the comment list's
        // header.
        postView = LayoutInflater.from(this).inflate(R.layout.layout_detail_bulletin, null, false);
        contentView = postView.findViewById(R.id.layout_content);
        embedView = postView.findViewById(R.id.layout_embed);
        imgAvatar = postView.findViewById(R.id.img_avatar);
        RelativeLayout layoutDisplayName = postView.findViewById(R.id.layout_display_name);
        tvTitle = postView.findViewById(R.id.tv_title);
        tvDisplayName = postView.findViewById(R.id.tv_name);
        tvCreateTime = postView.findViewById(R.id.tv_time);
        tvView = postView.findViewById(R.id.tv_view_count);
        tvFavourite = postView.findViewById(R.id.tv_favourite);
        tvLike = postView.findViewById(R.id.tv_like_count);
        // Name, favourite and like share one debounced listener that dispatches on view id.
        // bindView attaches the avatar's listener later.
        layoutDisplayName.setOnClickListener(mOnMildClickListener);
        tvFavourite.setOnClickListener(mOnMildClickListener);
        tvLike.setOnClickListener(mOnMildClickListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        layoutContent = findViewById(R.id.content_layout);
        attachmentContainer = postView.findViewById(R.id.attachment_container);
        tvAttachmentTitle = postView.findViewById(R.id.tv_attachment_title);
        listAttachments = postView.findViewById(R.id.list_attachments);
        mAttachmentListAdapter = new AttachmentListAdapter(attachments);
        listAttachments.setAdapter(mAttachmentListAdapter);
        // Opens the tapped attachment in the file viewer. A null size becomes 0, and a Long size
        // is narrowed with intValue.
        listAttachments.setOnItemClickListener((parent, view, position, id) -> {
            FileAttachmentDTO item = ((FileAttachmentDTO) parent.getItemAtPosition(position));
            FileManagerViewerFragment.openFileByRoute(
                    BulletinDetailActivity.this,
                    item.getName(),
                    item.getName(),
                    item.getContentUrl(),
                    item.getContentUri(),
                    item.getIconUrl(),
                    item.getSize() == null ? 0L : item.getSize().intValue(),
                    (byte) 1);
        });
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        mCommentCountView = postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        // Both comment titles start hidden; onRestComplete shows the in-list title only when
        // interactions are supported.
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);
        /********************************** Comment ********************************************/
        mCommentPresent = new CommentPresent(BulletinDetailActivity.this, this);
        // isSupportInteract is still false at this point; onRestComplete later calls
        // setCommentEnable with the loaded value.
        mCommentViewHolder = new CommentRecycleViewHolder(this, layoutContent, isSupportInteract);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // Load-more fetches the next comment page only when the announcement allows interaction.
        mCommentViewHolder.setOnLoadMoreListener(() -> {
            if (isSupportInteract) {
                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without interaction the floating title stays hidden, as onRestComplete left it.
                if (!isSupportInteract) {
                    return;
                }
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);

                //判断当前已经滑动的位置能否能看到"评论"处
                boolean isShowingCommentTitle = location[1] > DensityUtils.getActionBarHeight(BulletinDetailActivity.this)
                        + DensityUtils.getStatusBarHeight(BulletinDetailActivity.this);

                //看不到"评论"，则让浮动的评论次数显示
                mSuspendCommentCountView.setVisibility(isShowingCommentTitle ? View.GONE : View.VISIBLE);

            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // topView is the overlay shown while the input is expanded. Touching it collapses the
        // input and consumes the touch; the work is posted so it runs after the current touch
        // dispatch finishes.
        topView.setOnTouchListener((v, event) -> {
            //消费topView就行
            if (topView.getVisibility() == View.VISIBLE) {
                topView.post(() -> {
                    inputView.hideAll();
                    showInput(false);
                });
                return true;
            }
            return false;

        });
    }

    private void initData() {
        // prepare runs first because it creates the handler, controller and input view. Then the
        // header is attached and the observer registered before the first request goes out.
        prepare();
        mCommentViewHolder.addHeaderView(postView);
        observer = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.BULLETIN_CACHE}, this).register();
        loadBulletin();
    }


    // 初始化
    private void prepare() {

        // Sends the handler's requests through this activity's executeRequest and progress dialog.
        // Results come back in onComplete, which dispatches on the request id.
        handler = new BulletinHandler(BulletinDetailActivity.this) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Ids 1 to 4 are like, unlike, favourite and unfavourite. Each replaces `bulletin`
                // with the DTO carried on the finished request and redraws only the matching
                // counter.
                switch (request.getId()) {
                    case 1: // 点赞
                        bulletin = Bulletin.wrap(((LikeAnnouncementRequest) request).getBulletin().getAnnouncementDTO());
                        updateLikes();
                        break;
                    case 2: // 取消点赞
                        bulletin = Bulletin.wrap(((CancelLikeAnnouncementRequest) request).getBulletin().getAnnouncementDTO());
                        updateLikes();
                        break;
                    case 3: // 收藏
                        bulletin = Bulletin.wrap(((OperationalFavoriteAddRequest) request).getBulletin().getAnnouncementDTO());
                        updateFavourite();
                        break;
                    case 4: // 取消收藏
                        bulletin = Bulletin.wrap(((OperationalFavoriteDeleteRequest) request).getBulletin().getAnnouncementDTO());
                        updateFavourite();
                        break;
                }
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored so that the next onActivityResult routes the result to this listener
                // instead of the comment presenter.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
        // Bound to layoutContent; bindView calls bindData and then pulls its content and embed
        // views.
        controller = new BulletinViewController(BulletinDetailActivity.this, layoutContent, true);

        initInputView();
    }

    private void initInputView() {
        // Text sends pass the typed text and the images picked in the input view. Voice recordings
        // are uploaded as audio content, with the file path wrapped in an Image.
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }

            @Override
            public void sendRecord(String recordPath, int recordTime) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(recordPath), 0);
            }
        };
        // Ties the input view to the comment RecyclerView.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), null, false, false, true);
        // Watches layout changes to detect when the keyboard or bottom panel opens or closes;
        // onDestroy removes this listener.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    /**
     * DEFAULT is only the starting value, so the first settled layout always applies either CLOSE
     * or EXPAND.
     */
    enum State {
        DEFAULT, EXPAND, CLOSE,
    }

    /**
     * inputView展开收起时的状态切换
     */
    private final ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Debounces layout passes: each pass cancels the pending run and schedules it again
            // 300 ms later, so the runnable runs once after layout has settled.
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }

        private final Runnable runnable = new Runnable() {
            // Remembers the last applied state, so the view changes happen only on a real
            // transition.
            private State curState = State.DEFAULT;

            @Override
            public void run() {
                // Counts as closed when the keyboard is hidden and no bottom panel is expanded.
                if (!SmileyUtils.isKeyBoardShow(BulletinDetailActivity.this) && !inputView.isExpandBottom()) {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // Collapsing with no text also drops picked images and the reply target,
                        // so the next open starts a fresh comment; typed text is kept.
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();

                            mCommentPresent.clearParentComment();
                        }
                    }
                } else {
                    // Any open keyboard or panel counts as expanded: show the touch overlay, allow
                    // up to four lines and show the image previews.
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                }

            }
        };

    };

    private void inputEnable(boolean enable) {
        if (null == inputView) {
            return;
        }
        // The bar shows only when both the caller allows it and the announcement supports
        // interaction.
        int visibility = enable && isSupportInteract ? View.VISIBLE : View.GONE;

        inputView.setVisibility(visibility);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        // Reserves 56dp of bottom margin for the visible bar and none when it is hidden, so the
        // list does not end under the input.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.topMargin
                , View.VISIBLE == visibility ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    // 填充公告详情的View内容
    private void bindView(Bulletin bulletin) {
        // Does nothing on null, which leaves the header as it was.
        if (bulletin == null) {
            return;
        }
        setTitle(getString(R.string.detail));
        controller.bindData(bulletin);
        AnnouncementDTO postDTO = bulletin.getAnnouncementDTO();
        if (postDTO != null) {

            tvTitle.setText(postDTO.getSubject());
            tvDisplayName.setText(postDTO.getCreatorNickName());

            tvCreateTime.setText(DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), this));

            ZLImageLoader.get().load(postDTO.getCreatorAvatarUrl())
                    .placeholder(R.drawable.default_avatar_person)
                    .into(imgAvatar);
            // A null view count renders as 0 after the prefix.
            tvView.setText("浏览" + parseCount(postDTO.getViewCount()));
            // The filled favourite icon needs a non-null flag equal to the TRUE code; a null or
            // any other value gets the normal icon.
            if (postDTO.getFavoriteFlag() != null && postDTO.getFavoriteFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                tvFavourite.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon, 0, 0, 0);
            } else {
                tvFavourite.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon, 0, 0, 0);
            }
            tvFavourite.setText(parseCount(postDTO.getFavoriteCount()));

            tvLike.setText(parseCount(postDTO.getLikeCount()));
            // The like button shows selected only for a non-null flag equal to the LIKE code.
            tvLike.setSelected(postDTO.getLikeFlag() != null && postDTO.getLikeFlag() == PostLikeFlag.LIKE.getCode());
        }

        // 添加内容视图
        View content = controller.getContentView();
        // Contents are replaced rather than added, so repeated binds after a refresh do not stack
        // views; a missing view hides the container.
        if (content != null) {
            contentView.removeAllViews();
            contentView.addView(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // 添加嵌入视图
        View embed = controller.getEmbedView();
        if (embed != null) {
            embedView.removeAllViews();
            embedView.addView(embed);
            embedView.setVisibility(View.VISIBLE);
        } else {
            embedView.setVisibility(View.GONE);
        }
        // Attached only after binding, so avatar taps before data arrives do nothing.
        imgAvatar.setOnClickListener(mOnMildClickListener);
    }

    /**
     * Redraws from `bulletin`, so the handler must have replaced it with the request's result DTO
     * first.
     */
    private void updateLikes() {
        AnnouncementDTO postDTO = bulletin.getAnnouncementDTO();
        if (postDTO.getLikeCount() == 0) {
            tvLike.setText("0");
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }
        tvLike.setSelected(postDTO.getLikeFlag() != null && postDTO.getLikeFlag() == PostLikeFlag.LIKE.getCode());
    }

    private void updateFavourite() {
        AnnouncementDTO postDTO = bulletin.getAnnouncementDTO();
        // Both a null and a zero favourite count render as 0.
        if (postDTO.getFavoriteCount() == null || postDTO.getFavoriteCount() == 0) {
            tvFavourite.setText("0");
        } else {
            tvFavourite.setText(parseCount(postDTO.getFavoriteCount()));
        }
        if (postDTO.getFavoriteFlag() != null && postDTO.getFavoriteFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
            tvFavourite.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon, 0, 0, 0);
        } else {
            tvFavourite.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon, 0, 0, 0);
        }
    }

    /**
     * The Integer and Long overloads behave the same; null renders as 0.
     */
    private String parseCount(Integer count) {
        if (count == null) {
            return "0";
        }

        return String.valueOf(count);
    }

    private String parseCount(Long count) {
        if (count == null) {
            return "0";
        }

        return String.valueOf(count);
    }

    // 获取公告数据
    private void loadBulletin() {
        GetAnnouncementCommand cmd = new GetAnnouncementCommand();
        cmd.setAnnouncementId(bulletinId);
        cmd.setCommunityId(communityId);
        GetAnnouncementRequest request = new GetAnnouncementRequest(this, cmd);
        request.setId(REST_LOAD_BULLETIN);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case REST_LOAD_BULLETIN:
                AnnouncementGetAnnouncementRestResponse res = (AnnouncementGetAnnouncementRestResponse) response;
                AnnouncementDTO dto = res.getResponse();

                bulletin = Bulletin.wrap(dto);

                // 依据互动标识和登录状态,显示或隐藏回复控件
                isSupportInteract = InteractFlag.fromCode(bulletin.getAnnouncementDTO().getInteractFlag()) == InteractFlag.SUPPORT;

                // The bar shows only for a logged-in user on an interactive announcement.
                inputEnable(LogonHelper.isLoggedIn());

                bindView(bulletin);
                // Called before loadingSuccess at the end of this case.
                invalidateOptionsMenu();

                // The owner token is handed over before comments load.
                mCommentPresent.setOwnToken(res.getResponse().getOwnerToken());
                // Comments load only for interactive announcements; otherwise both comment titles
                // stay hidden.
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                    mSuspendCommentCountView.setVisibility(View.GONE);
                }
                mCommentViewHolder.setCommentEnable(isSupportInteract);

                List<FileAttachmentDTO> models = dto.getFileAttachments();
                // A null list is turned into an empty one, so the check below picks the hidden
                // branch.
                if (CollectionUtils.isEmpty(models)) {
                    models = new ArrayList<>();
                }
                if (CollectionUtils.isNotEmpty(models)) {
                    attachmentContainer.setVisibility(View.VISIBLE);
                    tvAttachmentTitle.setVisibility(View.VISIBLE);
                    listAttachments.setVisibility(View.VISIBLE);
                    // The title shows the attachment count, for example 3 in full-width
                    // parentheses for three files.
                    tvAttachmentTitle.setText("附件（" + models.size() + "）");
                    attachments.clear();
                    attachments.addAll(models);
                    mAttachmentListAdapter.notifyDataSetChanged();
                } else {
                    attachmentContainer.setVisibility(View.GONE);
                    tvAttachmentTitle.setVisibility(View.GONE);
                    listAttachments.setVisibility(View.GONE);
                }

                skeletonLoadingView.loadingSuccess();
                break;
        }
        // Returns false even after handling the load.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only the load request gets a custom error screen. A reported announcement shows no retry
        // button, a deleted one also turns retry off for good, and any other code shows the server
        // message with a retry button.
        switch (request.getId()) {
            case REST_LOAD_BULLETIN:
                switch (errorCode) {
                    case ERROR_CODE_BULLETIN_BE_REPORTED:
                        skeletonLoadingView.error(getString(R.string.the_content_reported_by_people), null, -1);
                        return true;
                    case ERROR_CODE_BULLETIN_DETAIL_IS_DELETED:
                        mRetryEnable = false;
                        skeletonLoadingView.error("来晚啦，公告已不存在", null, R.drawable.uikit_blankpage_error_interface_icon);
                        return true;
                    default:
                        break;
                }

                skeletonLoadingView.error(message, getString(R.string.retry), R.drawable.uikit_blankpage_error_interface_icon);
                return true;
        }
        return false;
    }

    /**
     * Server error codes matched in onRestError for the load request.
     */
    private static final int ERROR_CODE_BULLETIN_DETAIL_IS_DELETED = 10001;
    private static final int ERROR_CODE_BULLETIN_BE_REPORTED = 10002;

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state change stops the pull-to-refresh spinner, whichever request it belongs to.
        setRefreshing(false);
        // A QUIT state on the load request shows a generic loading failure with a retry button.
        if (state == RestRequestBase.RestState.QUIT) {
            switch (request.getId()) {
                case REST_LOAD_BULLETIN:
                    skeletonLoadingView.error(getString(R.string.loading_failure), getString(R.string.retry), R.drawable.uikit_blankpage_empty_icon);
                    break;
            }
        }
    }

    /**
     * Reads the current `bulletin` on every click, so like and favourite toggles are based on the
     * latest server state set by the handler.
     */
    private final MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            AnnouncementDTO postDTO = bulletin.getAnnouncementDTO();
            if (postDTO == null) {
                return;
            }
            // Opens the profile editor when the creator uid matches the logged-in uid, otherwise
            // that creator's public profile; both require auth.
            if (view.getId() == R.id.img_post_avatar || view.getId() == R.id.layout_display_name) {
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    if (UserInfoCache.getUid() == postDTO.getCreatorUid()) {// 点的是自己
                        MyProfileEditorActivity.actionActivity(BulletinDetailActivity.this);
                    } else {
                        UserInfoActivity.actionActivity(BulletinDetailActivity.this, postDTO.getCreatorUid());
                    }
                }
            } else if (view.getId() == R.id.tv_like_count) {
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    // Only the NONE like flag sends a like; any other flag sends an unlike. The
                    // click is tracked even when the auth check fails.
                    if (postDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                        handler.like(Bulletin.wrap(postDTO));
                    } else {
                        handler.cancelLike(Bulletin.wrap(postDTO));
                    }
                }
                BulletinTrackUtils.trackClickEvent("", "点赞按钮2点击", "LikeButton2Click",
                        "14", "LikeButton2", "LikeButton2");
            } else if (view.getId() == R.id.tv_favourite) {
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    // Removes the favourite when the flag equals the TRUE code, otherwise adds it.
                    if (postDTO.getFavoriteFlag() != null && postDTO.getFavoriteFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                        handler.deleteFavourite(Bulletin.wrap(postDTO));
                    } else {
                        handler.addFavourite(Bulletin.wrap(postDTO));
                    }
                }
            }
        }
    };

    private void initBottomGridDialog() {
        ShareHelper mShareHelper = new ShareHelper();

        List<Column> columnList = new ArrayList<>();
        Column column = new Column();
        // A single column of share items.
        column.setItems(mShareHelper.shareItems(false));
        columnList.add(column);

        BottomGridDialog bottomGridDialog = new BottomGridDialog(this, columnList, tag -> {
            // 校验权限
            if (!AccessController.verify(this, Access.AUTH)) {
                return;
            }

            // 取消
            if (tag == -100) {
                return;
            }

            share(mShareHelper, tag);
        });
        bottomGridDialog.show();
    }

    private void share(ShareHelper mShareHelper, int shareType) {
        // Does nothing before the first load has filled `bulletin`.
        if (bulletin == null) {
            return;
        }
        String title = bulletin.getAnnouncementDTO().getSubject();
        String content = bulletin.getAnnouncementDTO().getContent();
        String shareUrl = bulletin.getAnnouncementDTO().getShareUrl();
        // Uses the poster attachment's URL when one exists.
        AttachmentDTO attachmentDTO = Bulletin.getPoster(bulletin.getAnnouncementDTO());
        String posterUrl = attachmentDTO != null ? attachmentDTO.getContentUrl() : null;

        BulletinEmbedViewType annoType = BulletinEmbedViewType.fromCode(bulletin.getEmbedViewType());
        // For link announcements an empty body falls back to a publisher and time line, and a
        // missing poster falls back to the cover parsed from the embedded JSON. A NONE type only
        // gets the body fallback; other types are shared as they are.
        switch (annoType) {
            case LINK: {
                if (TextUtils.isEmpty(content)) {
                    content = String.format(getString(R.string.format_publisher_and_release_time), bulletin.getAnnouncementDTO().getCreatorNickName(),
                            DateUtils.formatTimeForComment(bulletin.getAnnouncementDTO().getCreateTime().getTime(), this));
                }

                if (TextUtils.isEmpty(posterUrl)) {
                    LinkDTO linkDTO = GsonHelper.fromJson(bulletin.getAnnouncementDTO().getEmbeddedJson(), LinkDTO.class);
                    if (linkDTO != null) {
                        posterUrl = linkDTO.getCoverUri();
                    }
                }
                break;
            }
            case NONE: {
                if (TextUtils.isEmpty(content)) {
                    content = String.format(getString(R.string.format_publisher_and_release_time), bulletin.getAnnouncementDTO().getCreatorNickName(),
                            DateUtils.formatTimeForComment(bulletin.getAnnouncementDTO().getCreateTime().getTime(), this));
                }
                break;
            }
        }

        mShareHelper.share(this, shareType, 0, null, title, content, shareUrl, posterUrl, true);
    }

    public boolean isShowInput() {
        // The input counts as open when the extras panel, the expression panel or the keyboard is
        // showing.
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() ||
                SmileyUtils.isKeyBoardShow(BulletinDetailActivity.this);

    }

    public void showInput(boolean show) {
        // 打开输入法
        if (show) {
            SmileyUtils.showKeyBoard(BulletinDetailActivity.this, inputView.mEtContent);
        }
        // 关闭输入法
        else {
            // Closes the panels first, then the keyboard only if it is currently up.
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(BulletinDetailActivity.this)) {
                SmileyUtils.hideSoftInput(BulletinDetailActivity.this, inputView.mEtContent);
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets has-more and the comment page anchor before reloading. onRestComplete then
        // reloads comments from the first page when interactions are supported.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadBulletin();
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Called by the presenter after a send: it restores the hint, drops the reply target and
        // collapses the input.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();

        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mSwipeRefreshLayout.autoRefresh();
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence commentSequence) {
        inputView.clearTextContent(commentSequence.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long commentCount) {
        // Ignored until the announcement is loaded. Otherwise the new count is written into the
        // DTO and into BulletinCache.
        if (bulletin != null && bulletin.getAnnouncementDTO() != null) {
            mCommentViewHolder.showEmptyView(commentCount <= 0);
            bulletin.getAnnouncementDTO().setChildCount(commentCount);
            BulletinCache.updateItem(BulletinDetailActivity.this, bulletin.getAnnouncementDTO());

            //总评论数
            if (commentCount <= 0) {
                mCommentCountView.setTitle(getString(R.string.comment));
                mSuspendCommentCountView.setTitle(getString(R.string.comment));
            } else {
                mCommentCountView.setTitle(String.format(getString(R.string.format_comment_num), commentCount));
                mSuspendCommentCountView.setTitle(String.format(getString(R.string.format_comment_num), commentCount));
            }
        }
    }

    @Override
    public void showEmptyView(boolean hasShown) {
        mCommentViewHolder.showEmptyView(hasShown);
    }

    @Override
    public void showPreviewImg(List<Image> images) {
        if (inputView != null) {
            // Shows the picked images, closes the panels and restores the input, then waits 80 ms
            // before focusing the text field.
            inputView.showPreviewImg(images);

            //隐藏所有input各项，显示键盘
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(() -> inputView.setFocus(), 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // Taken from the input view's attach view.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
