/*
 * Shows and edits the comment list for one owner token passed in the launch intent. Loading,
 * paging, sending and reply state live in CommentPresent, which calls back through the
 * ICommentView methods implemented here. The bottom ZLInputView is shown only to logged-in users.
 * A debounced layout listener watches keyboard and panel state to switch the input between
 * collapsed and expanded modes and to show a touch-catching overlay. A scroll listener shows a
 * pinned copy of the comment-count title once the header's title scrolls under the bars.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.comment.ContentType;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {

    private static final String TAG = CommentActivity.class.getSimpleName();
    /**
     * Intent extra key under which actionActivity stores the owner token that parseArguments reads
     * back.
     */
    private static final String KEY_COMMENT_TOKEN = "ownerToken";

    private String commentToken;

    private View mCommentHeaderView;
    private ICommentPresent mCommentPresent;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GroupTitleView mCommentCountView;
    private CommentRecycleViewHolder mCommentViewHolder;

    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private ZLInputView inputView;
    private View topView;
    private PlayVoice playVoice;
    private FrameLayout mContentLayout;
    /**
     * Pinned copy of the header's count title; the scroll listener toggles it, and
     * updateCommentCount keeps both titles' text in sync.
     */
    private GroupTitleView mSuspendCommentCountView;


    public static void actionActivity(Context context, String commentToken) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(KEY_COMMENT_TOKEN, commentToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ImmersionBar.with(this).supportActionBar(true).keyboardEnable(true).statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true).init();

        // Order matters: the token must be read before loadData hands it to the presenter, and
        // initView must create the presenter and views that loadData uses.
        parseArguments();

        initView();

        loadData();
    }

    private void parseArguments() {
        commentToken = getIntent().getStringExtra(KEY_COMMENT_TOKEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees activity results before the base class.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (inputView != null) {
            // The input view handles permission results it asked for (returning true), and only
            // the rest reach the base class.
            if (inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        if (playVoice != null) {
            // Playback stops when the screen leaves the foreground; the player itself is released
            // only in onDestroy.
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        // The layout listener is removed so it cannot keep posting its runnable against a
        // destroyed activity; this relies on initInputView having run in onCreate.
        inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press works in steps: first it closes any open keyboard or panel, then it cancels a
        // pending reply target with a toast and input reset, and only then leaves the screen.
        if (isShowInput()) {
            showInput(false);
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else {
            super.onBackPressed();
        }
    }

    private void initInputView() {
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }

            @Override
            public void sendRecord(String audioName, int amrDuration) {
                // A voice recording is uploaded by wrapping its file name in an Image with the
                // audio content-type code.
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(audioName), 0);
            }
        };
        // The input view needs the comment RecyclerView, so it is built after mCommentViewHolder
        // exists.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);

        // Visibility follows login state at creation time.
        inputEnable(LogonHelper.isLoggedIn());
    }

    private void inputEnable(boolean enable) {
        if (inputView == null) {
            return;
        }
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        // When the input bar shows, the list container gets a 56 dp bottom margin, converted to
        // pixels by DensityUtils, so the last comments are not hidden behind the bar; when hidden,
        // the margin goes back to 0.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Global layout fires many times while the keyboard animates. Each call cancels the pending
     * runnable and reposts it 200 ms later, so only the last call in a burst updates the input
     * state.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Expanded mode applies when the keyboard or an input bottom panel is up: the
                // overlay shows, the text allows up to 4 lines and image previews show.
                if (SmileyUtils.isKeyBoardShow(CommentActivity.this) || inputView.isExpandBottom()) {
                    topView.setVisibility(View.VISIBLE);
                    inputView.getEditText().setMaxLines(4);
                    inputView.showPreviewImg();
                } else {
                    topView.setVisibility(View.GONE);
                    inputView.hidePreviewImg();
                    inputView.getEditText().setMaxLines(1);

                    // Collapsing with no text typed also drops previews and any reply target, so
                    // the next comment is a top-level one.
                    if(TextUtils.isEmpty(inputView.getTextContent())){
                        inputView.clearTextContent(getString(R.string.write_comment_hint));
                        inputView.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 200);
        }
    };

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // A pull refresh restarts paging: has-more is reset and the page anchor cleared before
        // reloading, so the list starts again from the first page.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        mCommentPresent.loadCommentList();
    }

    private void initView() {
        playVoice = TaltevoApp.getPlayVoice();

        mCommentHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null, false);

        // 下拉刷新
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mContentLayout = findViewById(R.id.content_layout);
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        //  评论数量
        mCommentCountView = mCommentHeaderView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        mCommentPresent = new CommentPresent(this, this);
        mCommentPresent.setTargetType(ReportConstant.TARGET_TYPE_SERVICEALLIANCE_COMMENT);

        // The holder is given the presenter's list itself, so presenter updates show after
        // notifyDataSetChanged without copying data.
        mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // Load-more calls the same loader as refresh but keeps the current page anchor, so it
        // fetches the next page.
        mCommentViewHolder.setOnLoadMoreListener(() -> mCommentPresent.loadCommentList());
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int[] locations = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(locations);
                // Compares the header title's on-screen top with the bottom of the status bar plus
                // action bar. For example, with a 72 px status bar and a 168 px action bar the
                // limit is 240, so a title at y = 230 shows the pinned title and one at y = 300
                // hides it.
                boolean removed = locations[1] <= DensityUtils.getActionBarHeight(CommentActivity.this) + DensityUtils.getStatusBarHeight(CommentActivity.this);
                mSuspendCommentCountView.setVisibility(removed ? View.VISIBLE : View.GONE);
            }
        });
        mCommentViewHolder.addHeaderView(mCommentHeaderView);
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the overlay is visible it consumes every touch (returning true), so taps do not
        // reach the list behind it, and it closes the input on the next frame; when hidden,
        // touches pass through.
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

        initInputView();
    }

    /**
     * 加载评论内容
     */
    private void loadData() {
        // Needs commentToken from parseArguments and the presenter and holder from initView.
        mCommentViewHolder.setCommentEnable(true);
        mCommentPresent.setOwnToken(commentToken);
        mCommentPresent.loadCommentList();
    }


    public boolean isShowInput() {
        // Input counts as open if the extra-options panel, the expression panel or the soft
        // keyboard is showing.
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(this);
    }

    public void showInput(boolean visible) {
        if (visible) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();
            // Panels are always hidden, but the keyboard is hidden only if it is actually up.
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Restores the default hint, drops the reply target and closes everything, leaving the
        // input ready for a new top-level comment.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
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
    public void focusReplyComment(CharSequence charSequence) {
        // The reply text goes where the default hint goes elsewhere; previews are cleared and
        // focus is moved to the input.
        inputView.clearTextContent(charSequence.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void updateCommentCount(long commentCount) {
        // Zero or negative counts show the empty view and a bare title. Positive counts add the
        // number in parentheses to both titles, for example 12 gives a title ending in "(12)".
        showEmptyView(commentCount <= 0);
        if (commentCount <= 0) {
            mCommentCountView.setTitle("\u8bc4\u8bba");
            mSuspendCommentCountView.setTitle("\u8bc4\u8bba");
        } else {
            mCommentCountView.setTitle("\u8bc4\u8bba(" + commentCount + ")");
            mSuspendCommentCountView.setTitle("\u8bc4\u8bba(" + commentCount + ")");
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        mCommentViewHolder.showEmptyView(isShow);
    }

    @Override
    public void showPreviewImg(List<Image> paths) {
        if(inputView != null){
            inputView.showPreviewImg(paths);
            // After picked images are shown, panels are closed and the input reverted, and focus
            // is requested 80 ms later instead of right away.
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(() -> inputView.setFocus(), 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // The camera photo path comes from the input view's attachment view.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
