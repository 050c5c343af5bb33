/*
 * Shows one forum post with its comment list and a bottom comment input bar. The post comes either
 * from JSON passed in the arguments or from a GetTopic REST call, and both paths end in
 * initloadPost, which sets the scene and the interaction flag, then calls updateUI to bind the
 * header. onViewCreated must run parseArguments, initViews and initData in that order, because the
 * comment holder and input container built in initViews are needed when prepare creates the
 * PostHandler, controller and input view. Like, favorite and delete go through the PostHandler,
 * whose onComplete replaces the shared post field. Comments are loaded and sent through
 * CommentPresent, which reports back through the ICommentView methods, while EventBus events and
 * the More menu trigger sharing, reloads and comment refreshes.
 */
package com.taltevo.android.forum.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.forum.ForumGetTopicRestResponse;
import com.taltevo.customsp.rest.forum.ForumModuleType;
import com.taltevo.customsp.rest.forum.GetTopicCommand;
import com.taltevo.customsp.rest.forum.InteractFlag;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the REST callback only for the post load (id REST_LOAD_POST), as the view side of the
 * comment presenter, and as the pull-to-refresh listener.
 */
public class PostDetailFragment extends BaseFragment implements RestCallback, ICommentView, OnRefreshListener {
    /**
     * Argument keys written by newInstance and read back in parseArguments; the serialized post
     * uses the literal key "json" rather than a constant.
     */
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";

    /**
     * Set on the GetTopicRequest so the three RestCallback methods can tell the post load apart;
     * PostHandler requests carry their own ids, which are handled in its onComplete.
     */
    private static final int REST_LOAD_POST = 1;
    private long forumId;
    private long postId;
    private PostHandler handler;
    private PostViewController controller;
    /**
     * Stored by PostHandler.requestForResult just before an activity is started; onActivityResult
     * takes it exactly once.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    private ProgressBar loadingProgress;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private TextView tvRetry;
    private View warningView;
    private RelativeLayout layoutComments;
    private ViewGroup contentView, embedView;
    /**
     * The post being shown; it is replaced after a load and after each like, unlike, favorite and
     * unfavorite response, and it is read by the menu, click and share handlers.
     */
    private Post post;
    private View postView;
    private ImageView imgAvatar;
    private RelativeLayout layoutDisplayName;
    private ImageView ivRecommend;
    private TextView tvCompany;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    private TextView tvDelete;
    TextView tvLike;
    TextView tvBrowser;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private FrameLayout layoutContent;
    private CommentRecycleViewHolder mCommentViewHolder;
    private ICommentPresent mCommentPresent;
    private ZLInputView inputView;
    private FrameLayout layoutInput;
    private View topView;
    private GroupTitleView mSuspendCommentCountView;
    private GroupTitleView mCommentCountView;
    private FrameLayout layoutContainer;
    /**
     * Swapped in as tvLike's left drawable while the like animation plays; initData gives both the
     * same bounds so the text does not move during the swap.
     */
    private Drawable mDrawableNull;
    private Drawable mDrawableLink;
    private PlayVoice playVoice;
    private String option;
    private String entrancePrivilege;
    /**
     * Set from the post's InteractFlag in initloadPost and false until then. It gates comment
     * loading, input visibility, the floating comment title and reloads after a poll.
     */
    private boolean isSupportInteract;
    LottieAnimationView lottieLike;
    private TextView tvTag;

    /**
     * Selects which one of four panels updateUI shows; only LOADING_SUCCESS binds the post and the
     * input bar.
     */
    private enum UiScene {
        LOADING,
        LOADING_FAILED,
        INVALID,
        LOADING_SUCCESS,
    }

    /**
     * Tracks the input bar's last applied state so the layout runnable acts only on transitions;
     * DEFAULT is only the starting value.
     */
    enum State {
        DEFAULT,
        EXPAND,
        CLOSE
    }

    /**
     * updateUI is first called when a load finishes or a retry starts, so until then the layout's
     * own visibilities apply.
     */
    private UiScene uiScene = UiScene.LOADING;
    /**
     * Cleared by error 10006 and never set back, so after that, taps on the message panel no
     * longer reload.
     */
    private boolean mRetryEnable = true;

    /**
     * json may be null or empty, in which case the post is fetched by forum and topic id instead.
     */
    public static PostDetailFragment newInstance(long forumId, long topicId, String option, String entrancePrivilege, String json) {
        PostDetailFragment f = new PostDetailFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_FORUM_ID, forumId);
        args.putLong(KEY_POST_ID, topicId);
        args.putString(KEY_OPTION, option);
        args.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        args.putString("json", json);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_post_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated so events stop arriving once the views are
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Menu id 0 is the only id onMenuClick handles itself.
        zlNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == 0) {
            // The sheet opens only when AUTH access is verified, but the click counts as consumed
            // either way.
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                initBottomGridDialog();
            }
            return true;
        } else {
            return super.onMenuClick(id);
        }
    }

    @Override
    public boolean onHomeBackClick() {
        // The navigation back button goes through the same staged back handling as the back key.
        return onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending request-for-result listener takes priority. It is cleared before being called,
        // so each result is delivered once and a new request started inside the listener is not
        // wiped out. Other results go to the comment presenter and then the base class.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The input view gets the first chance at permission results and returns true when it
        // consumed them.
        if (inputView != null && inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any comment voice playback when the fragment leaves the foreground.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and removes the layout listener so the delayed input runnable stops
        // being reposted after destroy.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        if (isShowInput()) {
            showInput(false);
            return true;
        }

        if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(getActivity(), R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return true;
        }
        return false;
    }

    private void parseArguments() {
        // Missing ids default to 0. A non-empty json string is parsed into post, so initData shows
        // it without a network call.
        Bundle bundle = getArguments();
        forumId = bundle.getLong(KEY_FORUM_ID, 0);
        postId = bundle.getLong(KEY_POST_ID, 0);
        option = bundle.getString(KEY_OPTION);
        entrancePrivilege = bundle.getString(KEY_ENTRANCE_PRIVILEGE);
        String json = bundle.getString("json");
        if (!Utils.isNullString(json)) {
            post = GsonHelper.fromJson(json, Post.class);
        }
    }

    private void initViews() {
        // The progress, message, warning and comment container views are looked up in the
        // activity, not in the fragment's view.
        loadingProgress = (ProgressBar) getActivity().findViewById(R.id.progress_loading);
        layoutMsg = (LinearLayout) getActivity().findViewById(R.id.layout_msg);
        ivMsg = (ImageView) getActivity().findViewById(R.id.image_view);
        tvRetry = (TextView) getActivity().findViewById(R.id.tv_retry);
        warningView = (View) getActivity().findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        layoutComments = (RelativeLayout) getActivity().findViewById(R.id.layout_comments);
        //通用帖子详情
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; initData later adds it as the comment list's header, so it
        // scrolls with the comments.
        postView = inflater.inflate(R.layout.post_detail, null, false);
        contentView = postView.findViewById(R.id.layout_content);
        embedView = postView.findViewById(R.id.layout_embed);
        imgAvatar = (ImageView) postView.findViewById(R.id.img_post_avatar);
        layoutDisplayName = (RelativeLayout) postView.findViewById(R.id.layout_post_display_name);
        tvCompany = (TextView) postView.findViewById(R.id.tv_post_company);
        ivRecommend = (ImageView) postView.findViewById(R.id.iv_detail_recommend);
        tvDisplayName = (TextView) postView.findViewById(R.id.tv_post_display_name);
        tvCreateTime = (TextView) postView.findViewById(R.id.tv_post_creat_time);
        tvDelete = (TextView) postView.findViewById(R.id.tv_post_delete);
        tvLike = (TextView) postView.findViewById(R.id.tv_post_like);
        lottieLike = (LottieAnimationView) postView.findViewById(R.id.lottie_post_detail_like);
        tvBrowser = (TextView) postView.findViewById(R.id.tv_post_browse);
        tvTag = (TextView) postView.findViewById(R.id.tv_tag);
        // All header clicks share one listener that dispatches by view id.
        layoutDisplayName.setOnClickListener(mOnMildClickListener);
        layoutMsg.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);
        tvLike.setOnClickListener(mOnMildClickListener);
        lottieLike.addAnimatorListener(animatorListener);
        mSwipeRefreshLayout.setOnRefreshListener(PostDetailFragment.this);

        layoutContent = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        //评论列表
        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        // isSupportInteract is still false here; the real value reaches the holder later through
        // setCommentEnable in initloadPost.
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), layoutContent, isSupportInteract, true);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // Further comment pages load only when the post allows interaction.
        mCommentViewHolder.setOnLoadMoreListener(() -> {
            if (isSupportInteract) {
                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!isSupportInteract) {
                    return;
                }
                // Compares the on-screen y of the header's comment title with the bottom of the
                // action bar and status bar. For example, with a 56 px action bar and a 24 px
                // status bar the line is 80: a title at y = 81 keeps the pinned copy hidden, and
                // at y = 80 or above it shows.
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                int y = location[1];

                boolean flag = y > DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity());
                mSuspendCommentCountView.setVisibility(flag ? View.GONE : View.VISIBLE);
            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        //底部输入栏
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // topView is a touch overlay that is visible only while the input is expanded. A touch on
        // it posts a collapse of the panels and keyboard and is consumed; when it is hidden,
        // touches pass through.
        topView.setOnTouchListener((view, motionEvent) -> {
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
        // prepare must run first, because it creates the handler, controller and input view that
        // binding and comment sending use.
        prepare();
        mCommentViewHolder.addHeaderView(postView);
        mDrawableNull = new BitmapDrawable();
        Drawable drawableLink = getResources().getDrawable(R.drawable.selector_like_post);
        mDrawableLink = drawableLink;
        drawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
        mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());

        // Either path ends in initloadPost, directly or through onRestComplete.
        if (post != null) {
            initloadPost();
        } else {
            loadPost();
        }
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Routes PostHandler requests through this fragment's executeRequest and progress dialogs,
        // and handles their results by request id in onComplete.
        handler = new PostHandler(getActivity()) {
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
                // Ids 1 and 2 are the like and unlike requests: each swaps in the returned post
                // and refreshes the like label. Id 3 finishes the activity. Ids 5 and 6 only swap
                // the post, so the favorite label changes the next time the menu opens.
                switch (request.getId()) {
                    case 1:
                        LikeTopicRequest likeTopicRequest = (LikeTopicRequest) request;
                        post = likeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case 2:
                        CancelLikeTopicRequest cancelLikeTopicRequest = (CancelLikeTopicRequest) request;
                        post = cancelLikeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case 3:
                        getActivity().finish();
                        break;
                    case 5:
                        FavoriteRequest favoriteRequest = (FavoriteRequest) request;
                        post = favoriteRequest.getPost();
                        break;
                    case 6:
                        CancelFavoriteRequest cancelFavoriteRequest = (CancelFavoriteRequest) request;
                        post = cancelFavoriteRequest.getPost();
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored before starting the activity so onActivityResult can hand the result back
                // to the handler.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDesc) {
                return false;
            }
        };

        // Builds the content and embed views that bindPostView inserts into the header.
        controller = new PostViewController(getActivity(), handler, true);
        initInputView();
    }

    private void initInputView() {
        // Sends typed text together with the attached images to the presenter. Recordings are
        // uploaded as AUDIO content, with the file path wrapped in an Image.
        inputView = new ZLInputView(getContext()) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), PostDetailFragment.this.inputView.getImages());
            }

            @Override
            public void sendRecord(String path, int duration) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(path), 0);
            }
        };
        // Needs the comment RecyclerView and the shared player, so it can only run after both
        // exist. The layout listener tracks keyboard and panel changes.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    /**
     * The bar shows only when the caller allows it and the post supports interaction. The
     * container's bottom margin is 56 dp to leave room for the bar, or 0 when it is hidden; for
     * example, a logged-out user gets a hidden bar and no margin.
     */
    private void inputEnable(boolean enable) {
        if (inputView == null) {
            return;
        }
        enable = enable && isSupportInteract;
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                enable ? DensityUtils.dp2px(getActivity(), 56) : 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Each case shows exactly one of the progress, message, comment and warning views and hides
     * the rest.
     */
    private void updateUI() {
        switch (uiScene) {
            case LOADING:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case LOADING_FAILED:
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutMsg.setVisibility(View.VISIBLE);
                break;
            case LOADING_SUCCESS:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutComments.setVisibility(View.VISIBLE);
                bindPostView(post);
                // Input visibility follows the login state each time success is shown.
                inputEnable(LogonHelper.isLoggedIn());
                break;
            case INVALID:
                layoutMsg.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                warningView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebinding replaces the content and embed views, so repeated binds after a refresh do not
     * stack them.
     */
    private void bindPostView(final Post post) {
        if (post == null) {
            return;
        }

        // Poll posts get the poll title; otherwise embedded app ids 36 and 37 each pick their own
        // title, and every other post gets the general title.
        PostEmbedViewType embedType = PostEmbedViewType.fromCode(post.getEmbedViewType());
        if (embedType == PostEmbedViewType.POLL) {
            setTitle(R.string.forum_post_poll);
        } else if (post.getPostDTO().getEmbeddedAppId() != null && post.getPostDTO().getEmbeddedAppId() == 36) {
            setTitle(R.string.menu_new_property_repair);
        } else if (post.getPostDTO().getEmbeddedAppId() != null && post.getPostDTO().getEmbeddedAppId() == 37) {
            setTitle(R.string.menu_new_advice);
        } else {
            setTitle(R.string.forum_post_general);
        }

        controller.bindData(post);
        PostDTO dto = post.getPostDTO();
        if (dto != null) {
            String tag = dto.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }
            tvDisplayName.setText(dto.getCreatorNickName());
            // When the creator's organization is shown, the time is prefixed with "... " if the
            // name is longer than 16 characters and with " " otherwise; for example, a
            // 20-character name gives "... " before the time.
            String temp = "";
            if (dto.getShowCreatorOrgFlag() != null && dto.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(post.getPostDTO().getCurrentOrgName())) {
                tvCompany.setText(post.getPostDTO().getCurrentOrgName());
                if (post.getPostDTO().getCurrentOrgName().length() > 16) {
                    temp += "...";
                }
                temp += " ";
            }
            tvCreateTime.setText(temp + DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), getActivity()));
            if (null != dto.getStickFlag() && dto.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }
            // Left padding comes from sdk_spacing_xl; the bottom padding uses the avatar's current
            // bottom coordinate.
            int dimension = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            imgAvatar.setPadding(dimension, 0, 0, imgAvatar.getBottom());
            ZLImageLoader.get().load(dto.getCreatorAvatarUrl()).placeholder(R.drawable.user_avatar_icon).into(imgAvatar);
            // The delete action is shown only on the current user's own post.
            if (UserInfoCache.getUid() == dto.getCreatorUid().longValue()) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            // With zero likes the plain like label is shown; otherwise the count goes through
            // parseCount.
            if (dto.getLikeCount().longValue() == 0) {
                tvLike.setText(R.string.post_like);
            } else {
                tvLike.setText(parseCount(dto.getLikeCount()));
            }

            // A null like flag counts as not liked here.
            if (dto.getLikeFlag() == null || dto.getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
            } else {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));

            }

            tvBrowser.setText(getString(R.string.post_preview_format, parseCount(dto.getViewCount())));
        }

        if (controller.getContentView() != null) {
            contentView.removeAllViews();
            contentView.addView(controller.getContentView());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (controller.getEmbedView() != null) {
            embedView.removeAllViews();
            embedView.addView(controller.getEmbedView());
            embedView.setVisibility(View.VISIBLE);
        } else {
            embedView.setVisibility(View.GONE);
        }

        imgAvatar.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);
    }

    /**
     * Runs after a like or unlike completes and refreshes only the like label, selection and color
     * from the post the request returned.
     */
    private void updateLikes() {
        PostDTO postDTO = post.getPostDTO();
        if (postDTO.getLikeCount().longValue() == 0) {
            tvLike.setText(getString(R.string.post_like));
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }

        if (postDTO.getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
        } else {
            tvLike.setSelected(true);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
        }
    }

    /**
     * Caps the displayed count: null gives "0", 1000 gives "1000", and 1001 or more gives "1000+".
     */
    private String parseCount(Long count) {
        if (count == null)
            return "0";
        if (count > 1000) {
            return "1000+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Combines the argument ids and option with the current community id. The result comes back to
     * this fragment's RestCallback methods under REST_LOAD_POST.
     */
    private void loadPost() {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(getActivity(), cmd);
        request.setId(REST_LOAD_POST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_LOAD_POST) {
            ForumGetTopicRestResponse forumGetTopicRestResponse = (ForumGetTopicRestResponse) response;
            post = Post.wrap(forumGetTopicRestResponse.getResponse());
            initloadPost();
        }
        return false;
    }

    /**
     * The interaction flag must be computed before inputEnable and updateUI, because both read it.
     * The owner token is given to the presenter before any comment load starts.
     */
    private void initloadPost() {
        uiScene = UiScene.LOADING_SUCCESS;
        isSupportInteract = InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
        inputEnable(LogonHelper.isLoggedIn());
        updateUI();
        mCommentPresent.setOwnToken(post.getPostDTO().getOwnerToken());
        if (isSupportInteract) {
            mCommentPresent.loadCommentList();
            mCommentCountView.setVisibility(View.VISIBLE);
        } else {
            mCommentCountView.setVisibility(View.GONE);
            mSuspendCommentCountView.setVisibility(View.GONE);
        }
        mCommentViewHolder.setCommentEnable(isSupportInteract);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                switch (errCode) {
                    case 10004:
                        uiScene = UiScene.INVALID;
                        break;
                    case 10006:
                        mRetryEnable = false;
                        tvRetry.setText(errDesc);
                        ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                        break;
                    default:
                        uiScene = UiScene.LOADING_FAILED;
                        break;
                }
                updateUI();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        setRefreshing(false);
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case REST_LOAD_POST:
                        uiScene = UiScene.LOADING_FAILED;
                        updateUI();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    /**
     * Builds two rows: the share items, then a favorite toggle, a report item for anyone but the
     * creator, and an edit item for the creator. For polls, edit is left out only when the poll
     * parses and its process status is 3. Ids 1, 2 and 3 are favorite, report and edit, -100 is
     * ignored, and every other id is passed to ShareHelper.
     */
    private void initBottomGridDialog() {
        Item item = new Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report));
        Item item1 = new Item(3, R.drawable.selector_logo_edit, getString(R.string.post_edit));

        ShareHelper shareHelper = new ShareHelper();
        List<Column> columns = new ArrayList<>();
        Column column = new Column();
        List<Item> items = shareHelper.shareItems(false);
        column.setItems(items);
        columns.add(column);

        column = new Column();
        List<Item> items1 = new ArrayList<>();
        // A favorite flag of 1 gets the cancel-favorite label; null or any other value offers
        // favorite.
        Byte aByte = post.getPostDTO().getFavoriteFlag();
        if (aByte != null && aByte == 1) {
            items1.add(new Item(1, R.drawable.uikit_action_view_collected_btn_selector, getString(R.string.menu_cancel_favorite)));
        } else {
            items1.add(new Item(1, R.drawable.uikit_action_view_collect_btn_selector, getString(R.string.menu_favorite)));
        }
        // Report is offered when the creator is unknown or is a different user.
        if (post == null || post.getPostDTO().getCreatorUid() == null || UserInfoCache.getUid() != post.getPostDTO().getCreatorUid()
                .longValue()) {
            items1.add(item);
        }
        if (post != null && UserInfoCache.getUid() == post.getPostDTO().getCreatorUid().longValue()) {
            Boolean delete = false;
            PostEmbedViewType embedType = PostEmbedViewType.fromCode(post.getEmbedViewType());
            if (embedType == PostEmbedViewType.POLL) {
                PollShowResultResponse resultResponse = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
                if (resultResponse == null || resultResponse.getPoll() == null) {
                    delete = false;
                } else {
                    PollDTO pollDTO = resultResponse.getPoll();
                    if (pollDTO == null || pollDTO.getProcessStatus() == null || pollDTO.getProcessStatus() != 3) {
                        delete = false;
                    } else {
                        delete = true;
                    }
                }
            }
            if (!delete) {
                items1.add(item1);
            }
        }
        column.setItems(items1);
        columns.add(column);

        // AUTH is checked again on each item click, not only when the sheet opens.
        BottomGridDialog bottomGridDialog = new BottomGridDialog(getContext(), columns, (id) -> {
            if (AccessController.verify(getContext(), Access.AUTH)) {
                switch (id) {
                    case 1:
                        // favorite
                        Byte favoriteFlag = post.getPostDTO().getFavoriteFlag();
                        if (favoriteFlag != null && favoriteFlag == 1) {
                            handler.cancelFavorite(post);
                        } else {
                            handler.favorite(post);
                        }
                        break;
                    case 2:
                        // report
                        ReportActivity.actionActivity(getContext(), ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, postId);
                        break;
                    case 3:
                        // edit
                        final PostDTO dto = post.getPostDTO();
                        // A post with preview data equal to 1 shows the under-review tip instead
                        // of opening an editor.
                        boolean hasPreviewData = (dto.getHasPreviewData() != null && dto.getHasPreviewData() == (byte)
                                1);
                        if (hasPreviewData) {
                            new AlertDialog.Builder(getContext()).setMessage(R.string.post_is_under_review_tip)
                                    .setNegativeButton(R.string.confirm, null)
                                    .show();
                            break;
                        }
                        PostEmbedViewType embedType = PostEmbedViewType.fromCode(post.getEmbedViewType());
                        // Poll posts open the poll editor as VOTE, and others open the topic
                        // editor as GENERAL. Both receive the current tag text and the serialized
                        // post.
                        if (embedType == PostEmbedViewType.POLL) {
                            PostEditorActivity.actionActivity(getContext(), PostCategory.VOTE, forumId, ForumConstant.DEFAULT_FORUM,
                                    tvTag.getText().toString(), post.getPostDTO().getForumEntryId(), ForumModuleType.FORUM.getCode(),
                                    GsonHelper.toJson(post), 2);
                        } else {
                            NewTopicActivity.actionActivity(getContext(), PostCategory.GENERAL, forumId, ForumConstant.DEFAULT_FORUM,
                                    tvTag.getText().toString(), post.getPostDTO().getForumEntryId(), ForumModuleType.FORUM.getCode(),
                                    GsonHelper.toJson(post), 2);
                        }
                        break;
                    case -100:
                        break;
                    default:
                        // share
                        shareHelper.share(getContext(), id, GsonHelper.toJson(post));
                        break;
                }
            }
        });
        bottomGridDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent shareEvent) {
        if (isFinishing()) {
            return;
        }
        if (shareEvent.getStatus() != 0 || post == null) {
            return;
        }

        ShareCommand command = new ShareCommand();
        command.setShareType(ShareType.POST.getCode());
        PostShareData data = new PostShareData();
        data.setPostId(post.getPostDTO().getId());
        command.setShareData(GsonHelper.toJson(data));
        ShareNotifyService.startService(getActivity(), GsonHelper.toJson(command));
    }

    /**
     * Each layout pass cancels and reposts the runnable 300 ms later, so a burst of layouts during
     * keyboard animation becomes one check.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private Runnable runnable = new Runnable() {

            // Kept across runs, so the expand and close changes are applied once per transition
            // and not on every layout.
            private State curState = State.DEFAULT;

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // The bar counts as expanded while the keyboard or the bottom panel is open;
                // expanding shows the overlay, allows four lines and shows image previews.
                boolean showInput = SmileyUtils.isKeyBoardShow(getActivity()) || inputView.isExpandBottom();
                if (showInput) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    // Collapsing goes back to one line and hides the previews. If no text was
                    // typed, it also restores the hint, drops the previews and cancels the reply
                    // target, so closing an empty draft ends a reply.
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();
                            mCommentPresent.clearParentComment();
                        }
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }
    };

    /**
     * True when the extras panel, the expression panel or the soft keyboard is showing.
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow
                (getActivity());
    }

    /**
     * Opening only raises the keyboard on the text field; closing hides all panels and then the
     * keyboard if it is up.
     */
    public void showInput(boolean isShow) {
        if (isShow) {
            SmileyUtils.showKeyBoard(getActivity(), inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(getActivity())) {
                SmileyUtils.hideSoftInput(getActivity(), inputView.mEtContent);
            }
        }
    }

    /**
     * Avatar and name taps open the profile editor for one's own post or the creator's page
     * otherwise. Delete and like go through the PostHandler, and a tap on the message panel
     * retries the load while retry is enabled. Every branch requires AUTH.
     */
    private MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.img_post_avatar || view.getId() == R.id.layout_post_display_name) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    if (UserInfoCache.getUid() == post.getPostDTO().getCreatorUid().longValue()) {
                        MyProfileEditorActivity.actionActivity(getContext());
                    } else {
                        UserInfoActivity.actionActivity(getContext(), post.getPostDTO().getCreatorUid());
                    }
                }
            } else if (view.getId() == R.id.tv_post_delete) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    handler.delete(post);
                }
            } else if (view.getId() == R.id.tv_post_like) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    // The selection and color change right away; the count is corrected by
                    // updateLikes when the response arrives.
                    if (post.getPostDTO().getLikeFlag().byteValue() == PostLikeFlag.NONE.getCode()) {
                        handler.like(post);
                        tvLike.setSelected(true);
                        tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
                    } else {
                        handler.cancelLike(post);
                        tvLike.setSelected(false);
                        tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
                    }
                }
            } else if (view.getId() == R.id.layout_msg && mRetryEnable) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    uiScene = UiScene.LOADING;
                    updateUI();
                    loadPost();
                }
            }
        }
    };

    /**
     * While the animation plays, the like icon is replaced by the blank drawable so only the
     * animation is seen. It is restored at the end, and INVISIBLE keeps the animation view's
     * layout space.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            lottieLike.setVisibility(View.VISIBLE);
            tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            lottieLike.setVisibility(View.INVISIBLE);
            tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    @Override
    public void notifyDataSetChanged() {
        // Called by the presenter after it changes the comment list.
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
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
    public void focusReplyComment(CharSequence name) {
        // Puts the replied-to name into the input through clearTextContent, drops attached
        // previews and focuses the field.
        inputView.clearTextContent(name.toString());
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
        if (post == null || post.getPostDTO() == null) {
            return;
        }
        showEmptyView(commentCount <= 0);
        post.getPostDTO().setChildCount(commentCount);
        if (commentCount <= 0) {
            mCommentCountView.setTitle(getString(R.string.post_comment));
            mSuspendCommentCountView.setTitle(getString(R.string.post_comment));
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, commentCount));
            mSuspendCommentCountView.setTitle(getString(R.string.format_comment_num, commentCount));
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<Image> imagePaths) {
        if (inputView != null) {
            inputView.showPreviewImg(imagePaths);
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(()->inputView.setFocus(), 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // The camera picture path is taken from the input view's attachment view.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PollSucEvent event) {
        if (isSupportInteract && mCommentPresent != null) {
            mCommentPresent.clearPageAnchor();
            mCommentPresent.loadCommentList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadPost();
    }
}
