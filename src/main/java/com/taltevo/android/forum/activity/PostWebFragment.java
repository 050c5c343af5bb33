/*
 * Hosts a forum post's detail screen inside a fragment: a header with the post's author, cover,
 * abstract, like and view counts, an embedded web page, then a paged comment list with an input
 * bar underneath. The post comes either from JSON passed in the arguments or from a
 * GetTopicRequest. Both paths end in initloadPost, which switches uiScene to LOADING_SUCCESS and
 * turns comments on or off. Like, favorite and delete actions go through a PostHandler whose
 * onComplete replaces the post field with the post carried by the finished request. Web page jobs
 * submitted through the ActivityProxy are tracked so that onResume, onPause and onDestroy can
 * flag, unflag or cancel the ones still running.
 */
package com.taltevo.android.forum.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.Toast;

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
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.EHWebViewBackPressedEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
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
import com.taltevo.customsp.rest.forum.GetTopicCommand;
import com.taltevo.customsp.rest.forum.InteractFlag;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.customsp.rest.link.LinkDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the REST callback for its own topic load, the view side of the comment presenter, the
 * click listener for header widgets, and the pull-to-refresh listener.
 */
public class PostWebFragment extends BaseFragment implements View.OnClickListener, RestCallback, ICommentView, OnRefreshListener {

    private static final String TAG = "PostWebFragment";

    /**
     * Argument keys written by newInstance and read back by parseArguments; both must use the same
     * keys or the values silently come back as 0 or null.
     */
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";

    private long forumId;
    private long postId;
    private String option;
    private String entrancePrivilege;
    /**
     * Created in prepare; forwards requests to executeRequest and reports like, favorite and
     * delete results back into the post field.
     */
    private PostHandler handler;

    /**
     * Exactly one scene is shown at a time; updateUI hides the views of every other scene.
     */
    private enum UiScene {
        LOADING, LOADING_FAILED, INVALID, LOADING_SUCCESS
    }

    private UiScene uiScene = UiScene.LOADING;

    /**
     * Request id given to the topic load; onRestComplete, onRestError and onRestStateChanged use
     * it to tell this request apart from the others.
     */
    private final static int REST_LOAD_POST = 1;
    /**
     * Cleared after error 10006, after which tapping the message layout no longer reloads.
     */
    private boolean mRetryEnable = true;
    /**
     * True between onResume and onPause; proxyJob reads it to decide which flag bit a new job
     * gets.
     */
    private boolean isActive;

    /**
     * Fetched lazily from the app on the first proxyJob call.
     */
    private ThreadPool threadPool;

    /**
     * Futures are weak keys, so an entry drops out once nothing else refers to its future; the
     * Void values are never used, which makes the map behave as a weak set.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<Future, Void>();
    /**
     * Set by the handler's requestForResult and consumed once in onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    /**
     * Two left drawables for the like label that share the same bounds; they are swapped while the
     * like animation runs.
     */
    private Drawable mDrawableLink, mDrawableNull;
    /**
     * Result holder for a web page's startActivityForResult call; it is cancelled and cleared if
     * no activity can handle the intent.
     */
    private RequestProxy.RequestResult mRequestResult;

    //===============comment===============
    private SmartRefreshLayout mSwipeRefreshLayout;
    private FrameLayout layoutContainer;

    private FrameLayout layoutContent;
    private GroupTitleView mSuspendCommentCountView;
    private GroupTitleView mCommentCountView;
    private CommentRecycleViewHolder mCommentViewHolder;
    /**
     * Mirrors the post's interact flag; it decides whether comments load, whether the input bar
     * shows and whether the floating comment title can appear.
     */
    private boolean isSupportInteract;
    private ICommentPresent mCommentPresent;

    private PlayVoice playVoice;
    private ZLInputView inputView;
    private TextView tvSubject, tvDisplayName, tvCreateTime, tvDelete, tvCompany,tvTag;

    private RelativeLayout layoutDisplayName;
    private RoundedImageView ivPostBg;
    private View topView;
    private View postView;

    private RelativeLayout layoutComments;
    private RelativeLayout rltContentAbstract;
    private TextView tvContentAbstract;
    private ProgressBar loadingProgress;
    private FrameLayout layoutInput;
    private LinearLayout layoutMsg;
    private ImageView ivMsg, imgAvatar, ivRecommend;
    private TextView tvRetry;
    private View warningView;

    private WebPage mWebPage;
    private MyWebView mWebView;
    private LinearLayout mLayoutWebView;
    private Post post;

    /**
     * Item ids for the bottom dialog. CODE_LIKE is used for the favorite toggle, not for liking
     * the post.
     */
    private final int CODE_LIKE = (int) 1;
    private final int CODE_REPORT = (int) 2;


    LottieAnimationView lottieLike;
    TextView tvLike;
    TextView tvBrowser;

    /**
     * Runs on the main thread. After a share with status 0, it tells the backend which post was
     * shared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(final ShareEvent event) {
        // Skipped while finishing, because getActivity would be needed to start the service.
        if (!isFinishing()) {
            if (event.getStatus() == 0 && post != null) {
                ShareCommand command = new ShareCommand();
                command.setShareType(ShareType.POST.getCode());
                PostShareData shareData = new PostShareData();
                shareData.setPostId(post.getPostDTO().getId());
                command.setShareData(GsonHelper.toJson(shareData));

                ShareNotifyService.startService(getActivity(), GsonHelper.toJson(command));
            }
        }
    }

    public PostWebFragment() {
        // Required empty public constructor
    }

    /**
     * The json argument is optional; when it holds a serialized Post, the screen renders it at
     * once and no topic request is sent.
     */
    public static PostWebFragment newInstance(long forumId, long postId, String option, String entrancePrivilege, String json) {
        PostWebFragment fragment = new PostWebFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_FORUM_ID, forumId);
        args.putLong(KEY_POST_ID, postId);
        args.putString(KEY_OPTION, option);
        args.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_post_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: initViews creates the comment holder and views that initData, through
        // prepare and initInputView, relies on.
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initData();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Menu id 0 here is the id that onMenuClick matches to open the share and report dialog.
        zlNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal);
    }

    @Override
    public boolean onMenuClick(int menuId) {
        switch (menuId) {
            case 0:
                // The case returns true even if the auth check fails, so the base class never sees
                // menu 0.
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    initBottomGridDialog();
                }
                return true;
        }
        return super.onMenuClick(menuId);
    }

    @Override
    public boolean onHomeBackClick() {
        return onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != requestForResultListener) {
            // The listener is cleared before it is called, so one started from inside the callback
            // can register a fresh one without being overwritten.
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            // Results that no handler listener is waiting for go to the comment presenter, for
            // example for picked images.
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The input view gets the first chance at permission results and swallows the ones it
        // handled.
        if (inputView != null && inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        isActive = true;
        mWebPage.onResume();
        // Running futures get flag bit 0x40000000 back while the fragment is visible; cancelled or
        // finished ones are left alone.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                ((Future) future).addFlag(0x40000000);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isActive = false;
        // Clears the same bit that onResume and proxyJob set, so work still running in the
        // background loses it.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                ((Future) future).removeFlag(0x40000000);
            }
        }
        mWebPage.onPause();
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only futures that are still alive are cancelled; those already garbage-collected are no
        // longer keys in the weak map.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                ((Future) future).cancel();
            }
        }

        // The page goes back to the controller for reuse, which is why initViews may get a WebView
        // that is already attached elsewhere.
        Controller.get().recycle(mWebPage);
        mWebPage = null;
        mWebView = null;
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        // The listener was added in initInputView; removing it stops the debounced runnable from
        // being posted after destroy.
        inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling runs in order: close the keyboard or panels, cancel a pending reply, let
        // the web page intercept, step back in web history, and only then let the host handle it.
        if (isShowInput()) {
            showInput(false);
            return true;
        }
        // A non-null parent comment id means the input is in reply mode; back leaves reply mode
        // and restores the default hint.
        if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(getActivity(), R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return true;
        }
        if (onBackPressedInterceptSupport()) {
            return true;
        }
        // canGoBack already navigates the WebView back when it returns true.
        if (canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * Missing ids default to 0. Post stays null unless the json argument is non-empty.
     */
    private void parseArguments() {
        forumId = getArguments().getLong(KEY_FORUM_ID, 0);
        postId = getArguments().getLong(KEY_POST_ID, 0);
        option = getArguments().getString(KEY_OPTION);
        entrancePrivilege = getArguments().getString(KEY_ENTRANCE_PRIVILEGE);
        String json = getArguments().getString("json");
        if (!Utils.isNullString(json)) {
            post = GsonHelper.fromJson(json, Post.class);
        }
    }


    private void initViews() {
        mWebPage = Controller.get().createPage();
        mWebView = mWebPage.getWebView();
        if (null != mWebView) {
            // A reused WebView can still sit in another container, and a view can only have one
            // parent, so it is detached before being added to mLayoutWebView.
            if (mWebView.getParent() != null && mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        } else {
            mWebView = new MyWebView(getContext());
            mWebPage.init(mWebView);
        }

        // Routes the web page's activity calls, such as finish, result requests and background
        // jobs, to the mActivityProxy below.
        mWebView.setActivityProxy(mActivityProxy);

        //loading
        loadingProgress = (ProgressBar) getActivity().findViewById(R.id.progress_loading);
        layoutMsg = (LinearLayout) getActivity().findViewById(R.id.layout_msg);
        ivMsg = (ImageView) getActivity().findViewById(R.id.image_view);
        tvRetry = (TextView) getActivity().findViewById(R.id.tv_retry);
        warningView = getActivity().findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh is disabled here; onRefresh only runs when the layout is told to refresh
        // from elsewhere.
        mSwipeRefreshLayout.setEnabled(false);

        layoutComments = (RelativeLayout) getActivity().findViewById(R.id.layout_comments);
        // Inflated with no parent; it becomes the comment list's header, so the post and the
        // comments scroll as one.
        postView = LayoutInflater.from(getActivity()).inflate(R.layout.post_detail_for_web, null, false);


        //header view
        tvSubject = (TextView) postView.findViewById(R.id.tv_subject);
        rltContentAbstract = (RelativeLayout) postView.findViewById(R.id.llt_post_contentAbstract);
        tvContentAbstract = (TextView) postView.findViewById(R.id.tv_post_contentAbstract);
        imgAvatar = (ImageView) postView.findViewById(R.id.img_post_avatar);
        layoutDisplayName = (RelativeLayout) postView.findViewById(R.id.layout_post_display_name);
        ivPostBg = (RoundedImageView) postView.findViewById(R.id.img_post_attach_bg);
        tvDisplayName = (TextView) postView.findViewById(R.id.tv_post_display_name);
        tvCompany = (TextView) postView.findViewById(R.id.tv_post_company);
        ivRecommend = (ImageView) postView.findViewById(R.id.iv_detail_recommend);

        tvCreateTime = (TextView) postView.findViewById(R.id.tv_post_creat_time);
        tvDelete = (TextView) postView.findViewById(R.id.tv_post_delete);
        tvLike = (TextView) postView.findViewById(R.id.tv_post_like);
        lottieLike = (LottieAnimationView) postView.findViewById(R.id.lottie_post_web_like);
        tvBrowser = (TextView) postView.findViewById(R.id.tv_post_browse);
        tvTag=(TextView) postView.findViewById(R.id.tv_tag);
        // Found by id on postView inside the header layout, not in the fragment or activity
        // layout.
        postView.findViewById(R.id.view_post_avatar_divider).setVisibility(View.VISIBLE);

        mLayoutWebView = (LinearLayout) postView.findViewById(R.id.layout_webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT height lets the web content grow the header instead of scrolling on its
        // own.
        mLayoutWebView.addView(mWebView, params);


        int paddingV = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        int paddingH = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
        layoutDisplayName.setBackgroundResource(R.color.sdk_color_001);
        layoutDisplayName.setPadding(paddingH, paddingV, 0, paddingV);
        layoutDisplayName.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLike.setOnClickListener(this);

        lottieLike.addAnimatorListener(animatorListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        //comment
        layoutContent = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (GroupTitleView) postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        // The presenter owns the comment list; the holder is bound to that same list object, so
        // presenter updates show after notifyDataSetChanged.
        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        // isSupportInteract is still false at this point; initloadPost later calls
        // setCommentEnable with the real value.
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), layoutContent, isSupportInteract, true);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        // Paging is ignored for posts that don't allow interaction.
        mCommentViewHolder.setOnLoadMoreListener(() -> {
            if (isSupportInteract) {
                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isSupportInteract) {
                    return;
                }
                // Shows the floating comment title once the in-list title scrolls under the action
                // bar and status bar. For example, with a 24 px status bar and a 56 px action bar
                // the limit is 80, so a title at y = 120 keeps it hidden and one at y = 60 shows
                // it.
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                int y = location[1];
                int i = y > DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()) ? 0 : 1;
                mSuspendCommentCountView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Added after the listeners and adapter data are set, so the header is the first row of
        // the list.
        mCommentViewHolder.addHeaderView(postView);

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        //input
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the input is expanded, a touch on the dimmed top view is consumed and the input
        // collapses; the collapse is posted so it runs after the touch has been handled.
        topView.setOnTouchListener((v, event) -> {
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
        setTitle(R.string.article);
        prepare();
        // mDrawableNull gets the like drawable's bounds so that swapping the two during the
        // animation keeps the label text in place.
        mDrawableNull = new BitmapDrawable();
        mDrawableLink = getResources().getDrawable(R.drawable.selector_like_post);
        mDrawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
        mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(),
                mDrawableLink.getMinimumHeight());

        // A post passed in as JSON skips the network; otherwise the topic is fetched by forum and
        // topic id.
        if (post != null) {
            initloadPost();
        } else {
            loadPost();
        }
    }

    /**
     * Must run after initViews, because initInputView reads the comment holder's RecyclerView and
     * the layoutInput container.
     */
    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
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
            public void onComplete(RestRequestBase r, RestResponseBase p) {
                // Each id is matched to the request type cast in its branch. Id 3 finishes the
                // host activity; 1 and 2 take the post returned by the like and unlike requests
                // and redraw the like label; 5 and 6 only replace the post.
                switch (r.getId()) {
                    case 3:
                        getActivity().finish();
                        break;
                    case 1:
                        post = ((LikeTopicRequest) r).getPost();
                        updateLikes();
                        break;
                    case 2:
                        post = ((CancelLikeTopicRequest) r).getPost();
                        updateLikes();
                        break;
                    case 5:
                        post = ((FavoriteRequest) r).getPost();
                        break;
                    case 6:
                        post = ((CancelFavoriteRequest) r).getPost();
                        break;

                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request r) {
            }

            @Override
            public boolean onError(RestRequestBase r, int restErrorCode, String errorDescription) {
                return false;
            }
        };
        //initInputView
        initInputView();
    }

    /**
     * The anonymous subclass sends typed text and picked images, or a recorded voice URL, through
     * the comment presenter as audio content.
     */
    private void initInputView() {
        inputView = new ZLInputView(getActivity()) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }

            @Override
            public void sendRecord(String voiceUrl, int duration) {
                // Voice clips are wrapped as an Image so they can go through the same upload path;
                // the trailing 0 is passed as it stands.
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(voiceUrl), 0);
            }
        };
        // The comment RecyclerView is passed in; this requires mCommentViewHolder to exist
        // already.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }


    private void inputEnable(boolean enable) {
        if (null == inputView) {
            return;
        }
        // The bar only shows for logged-in users on posts that allow interaction. The container's
        // bottom margin is 56 dp when the bar shows and 0 when it is hidden, so the list doesn't
        // sit under the bar.
        enable = enable && isSupportInteract;
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.topMargin, enable ? DensityUtils.dp2px(getActivity(), 56) : 0);
        layoutContainer.setLayoutParams(layoutParams);
    }


    /**
     * Switches views for the current scene; only LOADING_SUCCESS also binds the post and shows or
     * hides the input bar.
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
                // bindPostView returns early when post is null, so the success scene with no post
                // shows an empty header.
                bindPostView(post);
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
     * Fills the header from the post DTO and, when the embedded JSON parses into a LinkDTO, loads
     * that link's content in the WebView.
     */
    private void bindPostView(final Post post) {
        if (null == post) {
            return;
        }
        PostDTO postDTO = post.getPostDTO();
        if (postDTO != null) {
            String tag=postDTO.getTag();
            if(Utils.isNullString(tag)){
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }
            tvDisplayName.setText(postDTO.getCreatorNickName());
            String disStr = "";
            // The organization name is shown only when the flag equals TRUE's code and the name is
            // non-empty; a null flag hides it.
            if (postDTO.getShowCreatorOrgFlag() != null && postDTO.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(post.getPostDTO().getCurrentOrgName())) {
                tvCompany.setText(post.getPostDTO().getCurrentOrgName());
                // Names longer than 16 characters add "..." before the time. For example, a
                // 20-character name gives "... " followed by the formatted time.
                disStr += (post.getPostDTO().getCurrentOrgName().length() > 16 ? "..." : "");
                disStr += " ";
            } else {
                tvCompany.setText("");
            }

            String time = postDTO.getCreateTime() != null ? DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), TaltevoApp.getContext()) : "";
            disStr += time;
            tvCreateTime.setText(disStr);

            if (postDTO.getStickFlag() != null && postDTO.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }
            ZLImageLoader.get().load(postDTO.getCreatorAvatarUrl()).placeholder(R.drawable.user_avatar_icon)
                    .requestImageSize(RequestImageSize.THUMBNAIL).into(imgAvatar);
            int act_image_width = DensityUtils.displayWidth(TaltevoApp.getContext());
            ViewGroup.LayoutParams params = ivPostBg.getLayoutParams();
            params.width = act_image_width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivPostBg.setLayoutParams(params);
            // The cover is limited to a 21:9 box at screen width; for a 1080 px width that is 1080
            // * 9 / 21 = 462 px, after integer division.
            int maxHeight = act_image_width * 9 / 21;
            ivPostBg.setMaxWidth(act_image_width);
            ivPostBg.setMaxHeight(maxHeight);
            ForumUtils.loadGlideInto(getActivity(), postDTO.getCoverUrl(), ivPostBg, R.drawable.forum_article_cover_default_img);

            // Compared with ==; if these values are boxed Longs, that compares references, not
            // numbers. The delete button shows only when the comparison holds.
            if (UserInfoCache.getUid() == postDTO.getCreatorUid()) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }

            if (!Utils.isNullString(postDTO.getSubject())) {
                tvSubject.setText(postDTO.getSubject());
            }
            if (!Utils.isNullString(postDTO.getContentAbstract())) {
                rltContentAbstract.setVisibility(View.VISIBLE);
                tvContentAbstract.setText(postDTO.getContentAbstract());
            } else {
                rltContentAbstract.setVisibility(View.GONE);
            }

            if (postDTO.getLikeCount() == 0) {
                tvLike.setText(R.string.post_like);
            } else {
                tvLike.setText(parseCount(postDTO.getLikeCount()));
            }
            // A null flag or the NONE code means not liked; any other code shows the selected
            // state.
            if ((null != postDTO.getLikeFlag() && postDTO.getLikeFlag() != PostLikeFlag.NONE.getCode())) {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
            } else {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
            }
            // View counts go through parseCount, so a null count shows as "0" and counts over 1000
            // show as "1000+".
            tvBrowser.setText(getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));

            // Bad or missing embedded JSON only prints a stack trace; the rest of the header stays
            // bound and the WebView loads nothing.
            try {
                String embeddedJson = postDTO.getEmbeddedJson();
                LinkDTO linkDTO = GsonHelper.fromJson(embeddedJson, LinkDTO.class);
                if (linkDTO != null) {
                    JSONObject data = new JSONObject();
                    data.put("url", linkDTO.getContent());
                    // Page index 0 and a JSON body with a single "url" key are what is passed to
                    // MyWebView.loadPage.
                    mWebView.loadPage(0, data.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set again on each bind. The avatar and delete button share onClick; onClick has no
        // branch for the avatar's id.
        imgAvatar.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Redraws only the like label after a like or unlike result; it reads post without a null
     * check, which relies on the request returning a post.
     */
    private void updateLikes() {
        PostDTO postDTO = post.getPostDTO();
        if (postDTO.getLikeCount() == 0) {
            tvLike.setText(getString(R.string.post_like));
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }
        if (postDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
        } else {
            tvLike.setSelected(true);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
        }
    }

    /**
     * Null gives "0"; 1000 stays "1000"; 1001 and above give "1000+".
     */
    private String parseCount(Long count) {
        String value = "0";
        if (null == count) {
            return value;
        }
        if (count > 1000) {
            value = "1000+";
        } else {
            value = String.valueOf(count);
        }
        return value;
    }

    /**
     * The community id comes from CommunityHelper at call time, so it follows the community
     * currently selected, not one saved in the arguments.
     */
    private void loadPost() {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);

        GetTopicRequest req = new GetTopicRequest(getActivity(), cmd);
        req.setId(REST_LOAD_POST);
        req.setRestCallback(this);

        // Results return through this fragment's onRestComplete, onRestError and
        // onRestStateChanged, since it is the request's callback.
        executeRequest(req.call());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_post_display_name) {
            //点击头像、名字去个人信息页面
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                // Tapping one's own name opens the profile editor; anyone else's opens their
                // public profile.
                if (UserInfoCache.getUid() == post.getPostDTO().getCreatorUid()) {
                    MyProfileEditorActivity.actionActivity(getActivity());
                } else {
                    UserInfoActivity.actionActivity(getActivity(), post.getPostDTO().getCreatorUid());
                }
            }
        } else if (v.getId() == R.id.tv_post_delete) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                handler.delete(post);
            }
        } else if (v.getId() == R.id.tv_post_like) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                // The label switches at once for quick feedback; the handler's onComplete then
                // replaces it with the server's count and flag.
                if (post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                    handler.like(post);
                    tvLike.setSelected(true);
                    tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
                } else {
                    handler.cancelLike(post);
                    tvLike.setSelected(false);
                    tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
                }
            }
        } else if (v.getId() == R.id.layout_msg) {
            // retry loading
            if (mRetryEnable && AccessController.verify(getActivity(), Access.AUTH)) {
                // A retry goes back to the loading scene before the request, so the progress bar
                // replaces the error message.
                uiScene = UiScene.LOADING;
                updateUI();
                loadPost();
            }
        }
    }

    /**
     * Resets paging so that the comment reload from initloadPost starts from the first page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    /**
     * Returning false leaves the response open to the framework's default handling.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_POST:
                ForumGetTopicRestResponse resp = (ForumGetTopicRestResponse) response;
                // The response is wrapped into a Post and goes down the same path as a post passed
                // in as JSON.
                post = Post.wrap(resp.getResponse());
                initloadPost();
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * isSupportInteract must be set before inputEnable and updateUI read it.
     */
    private void initloadPost() {
        uiScene = UiScene.LOADING_SUCCESS;
        isSupportInteract = InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
        inputEnable(LogonHelper.isLoggedIn());
        updateUI();
        // Passes the post's owner token to the comment presenter.
        mCommentPresent.setOwnToken(post.getPostDTO().getOwnerToken());
        if (isSupportInteract) {
            mCommentPresent.loadCommentList();
            mCommentCountView.setVisibility(View.VISIBLE);
        } else {
            mCommentCountView.setVisibility(View.GONE);
            mSuspendCommentCountView.setVisibility(View.GONE);
        }
        // Tells the comment holder whether comments are on, which the holder was created without.
        mCommentViewHolder.setCommentEnable(isSupportInteract);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int e, String message) {
        // Returns true only for the topic load, so other requests keep their default error
        // handling.
        switch (request.getId()) {
            case REST_LOAD_POST:
                // the post is invalid or has been deleted
                if (e == 10004) {
                    uiScene = UiScene.INVALID;
                } else if (e == 10006) {
                    // Error 10006 leaves uiScene unchanged and shows the server's message with the
                    // error icon; because mRetryEnable is now false, tapping the message no longer
                    // reloads.
                    mRetryEnable = false;
                    tvRetry.setText(message);
                    ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                } else {
                    uiScene = UiScene.LOADING_FAILED;
                }

                // Redraws whatever scene is now set, including the one left unchanged by 10006.
                updateUI();
                return true;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state change of any request ends the pull-to-refresh animation.
        setRefreshing(false);
        switch (state) {
            case QUIT:
                // A QUIT on the topic load is treated like a failed load: the retry message shows.
                if (request.getId() == REST_LOAD_POST) {
                    //联网异常
                    uiScene = UiScene.LOADING_FAILED;
                    updateUI();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds a two-row dialog: share targets on top, then a favorite toggle and, for posts the
     * user didn't write, a report item.
     */
    private void initBottomGridDialog() {
        Item itemReport = new Item(CODE_REPORT, R.drawable.selector_logo_report, getString(R.string.post_to_report));

        ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> importList = new ArrayList<>();
        Column column = new Column();
        column.setItems(shareHelper.shareItems(false));
        importList.add(column);

        column = new Column();
        ArrayList<Item> itemList = new ArrayList<>();
        Byte oriFavoriteStatus = post.getPostDTO().getFavoriteFlag();
        // A favorite flag of 1 means already favorited, so the item offers to cancel; null or any
        // other value offers to favorite.
        Item itemFavorite = oriFavoriteStatus != null && oriFavoriteStatus.byteValue() == 1 ?
                new Item(CODE_LIKE, R.drawable.uikit_action_view_collected_btn_selector, getString(R.string.menu_cancel_favorite)) :
                new Item(CODE_LIKE, R.drawable.uikit_action_view_collect_btn_selector, getString(R.string.menu_favorite));
        itemList.add(itemFavorite);
        // The report item shows unless the current user's uid matches the creator uid.
        if (post == null || post.getPostDTO().getCreatorUid() == null || UserInfoCache.getUid() != post.getPostDTO().getCreatorUid()) {
            itemList.add(itemReport);
        }
        column.setItems(itemList);
        importList.add(column);

        // Every tap is checked for auth first; a failed check closes nothing and does nothing.
        BottomGridDialog bottomGridDialog = new BottomGridDialog(getActivity(), importList, position -> {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return;
            }
            switch (position) {
                // Position -100 is ignored.
                case -100:
                    break;
                case CODE_REPORT: {
                    ReportActivity.actionActivity(getActivity(), ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, postId);
                    break;
                }
                // The favorite flag is read again at tap time, so a flag changed since the dialog
                // opened is toggled from its current value.
                case CODE_LIKE:
                    Byte favoriteStatus = post.getPostDTO().getFavoriteFlag();
                    if (favoriteStatus != null && favoriteStatus.byteValue() == 1) {
                        handler.cancelFavorite(post);
                    } else {
                        handler.favorite(post);
                    }
                    break;
                default:
                    // Any position that isn't -100, report or favorite is taken as a share target
                    // index for ShareHelper.
                    shareHelper.share(getActivity(), position, GsonHelper.toJson(post));
            }
        });

        bottomGridDialog.show();
    }

    /**
     * Navigates the WebView back as a side effect when it has history; back presses use it to step
     * through web pages first.
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        }
        return false;
    }

    public boolean onBackPressedInterceptSupport() {
        if (mWebView != null && mWebView.isValid()) {
            if (mWebView.isOnBackPressedInterceptSupport()) {
                // The web page has asked to handle back itself, so an event is posted and the
                // press counts as consumed.
                EventBus.getDefault().post(new EHWebViewBackPressedEvent());
                return true;
            }
            return false;
        }
        return false;
    }


    //inputView部分
    enum State {
        /**
         * Input bar states. DEFAULT exists only before the first layout pass, so the first real
         * pass always moves to EXPAND or CLOSE.
         */
        DEFAULT, EXPAND, CLOSE
    }

    /**
     * Debounces layout passes by 300 ms on topView, so the state check runs once layout has
     * settled after a keyboard or panel toggle.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private Runnable runnable = new Runnable() {

            // Tracks the last state applied, so repeated layout passes don't rerun the same
            // transition.
            private State curState = State.DEFAULT;

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                boolean isShowKeyBoard = SmileyUtils.isKeyBoardShow(getActivity());
                // Either the keyboard or an expanded bottom panel counts as expanded: the dim view
                // shows, the edit box allows 4 lines, and image previews show.
                if (isShowKeyBoard || inputView.isExpandBottom()) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // Collapsing with no text resets the hint, previews and reply target, so a
                        // cancelled reply doesn't carry over; typed text is kept.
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
            // debounce layout changes before updating the input state
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }
    };

    /**
     * True when the extra panel, the emoji panel or the keyboard is showing; back presses use it
     * to close the input first.
     */
    public boolean isShowInput() {
        if (inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(getActivity())) {
            return true;
        }
        return false;
    }

    /**
     * true raises the keyboard on the edit box; false hides both panels and the keyboard if it is
     * up.
     */
    public void showInput(boolean contentFlag) {
        if (contentFlag) {
            SmileyUtils.showKeyBoard(getActivity(), inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(getActivity())) {
                SmileyUtils.hideSoftInput(getActivity(), inputView.mEtContent);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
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
    public void setRefreshing(boolean state) {
        if (state) {
            mSwipeRefreshLayout.autoRefresh();
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoading(boolean state) {
        mCommentViewHolder.setLoading(state);
    }

    @Override
    public void setHasMore(boolean state) {
        mCommentViewHolder.setHasMore(state);
    }

    @Override
    public void focusReplyComment(CharSequence charSequence) {
        inputView.clearTextContent(charSequence.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String message) {
        showProgress(message);
    }

    /**
     * Writes the count back into the post DTO so it matches what is shown. A count of 0 or less
     * shows the plain title and the empty view.
     */
    @Override
    public void updateCommentCount(long count) {
        if (null == post || null == post.getPostDTO()) {
            return;
        }
        showEmptyView(count <= 0);
        post.getPostDTO().setChildCount(count);
        if (count <= 0) {
            mCommentCountView.setTitle(getString(R.string.comment));
            mSuspendCommentCountView.setTitle(getString(R.string.comment));
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, count));
            mSuspendCommentCountView.setTitle(getString(R.string.format_comment_num, count));
        }
    }

    @Override
    public void showEmptyView(boolean state) {
        mCommentViewHolder.showEmptyView(state);
    }

    @Override
    public void showPreviewImg(List<Image> imgPaths) {
        if (inputView != null) {
            inputView.showPreviewImg(imgPaths);
            inputView.hideAll();
            inputView.inputRevert();
            // Focus is set 80 ms later, after hideAll and inputRevert have run.
            inputView.postDelayed(() -> inputView.setFocus(), 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Bridge the WebView uses to reach the host; title, menu and waiting-dialog calls are ignored
     * here.
     */
    private final ActivityProxy mActivityProxy = new ActivityProxy() {

        @Override
        public Activity getActivity() {
            return PostWebFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            return PostWebFragment.this.getContext();
        }


        // A web back press first walks the WebView history and finishes the activity only when
        // there is none.
        @Override
        public void onBackPressed() {
            if (PostWebFragment.this.canGoBack()) {
                return;
            }

            Activity activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void finish() {
            Activity activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void startActivity(Intent intent) {
            PostWebFragment.this.startActivity(intent);
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {
        }

        // The request code is always 999. The holder is kept in mRequestResult so a launch failure
        // can be reported back as cancelled.
        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            mRequestResult = requestResult;
            try {
                Activity activity = getActivity();
                if (requestResult != null && null != activity && !activity.isFinishing()) {
                    activity.startActivityForResult(requestResult.getIntent(), 999);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(TaltevoApp.getContext(), R.string.not_application_and_not_deal_with, Toast.LENGTH_SHORT).show();
                // RESULT_CANCELED with null data tells the web page no app could handle the
                // intent.
                mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
                mRequestResult = null;
            }
        }

        @Override
        public void setDataForResult(final int resultCode, final Intent data) {
            Activity activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.setResult(resultCode, data);
            }
        }

        @Override
        public void dismissWaitingDialog() {
        }

        @Override
        public void showWaitingDialog(final String message) {
        }

        @Override
        public void setTitle(String title) {
        }

        @Override
        public void showTitleBar(boolean showFlag) {
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean thraEnable, int flags) {
            // Fetched on first use; later calls reuse the same pool.
            if (threadPool == null) {
                threadPool = TaltevoApp.getThreadPool();
            }

            // raise the priority of jobs submitted while the fragment is active
            flags = isActive ? flags | 0x40000000 : flags & ~0x40000000;
            // The flag bit is set while active and cleared otherwise, so a job starts in the same
            // state onResume and onPause would put it in.
            Future<T> f = threadPool.submit(job, listener,
                    thraEnable, flags);

            // Futures are tracked only while the fragment isn't finishing; later ones still run
            // but escape the pause, resume and destroy handling.
            if (!PostWebFragment.this.isFinishing()) {
                subThread.put(f, null);

            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }

            return f;
        }
    };

    /**
     * During the like animation, the Lottie view takes the place of the label's icon; the icon
     * comes back when the animation ends.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            lottieLike.setVisibility(View.VISIBLE);
            // The blank drawable keeps the icon's space, so the text doesn't shift while the
            // animation plays over it.
            tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            lottieLike.setVisibility(View.INVISIBLE);
            tvLike.setCompoundDrawables(mDrawableLink, null, null, null);

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

}
