/*
 * Creates a RecyclerView with a LinearLayoutManager and a private adapter, adds it to the
 * container when one is given, and lays out rows as the header views first, then the comments,
 * then one footer row. The adapter reads the fields of this class directly, so each setter stores
 * a value and then redraws the whole list through notifyDataSetChanged. A scroll listener calls
 * requestLoadMore near the end of the list, and the loading and has-more flags that gate it change
 * only through setLoading and setHasMore.
 */
package com.taltevo.android.vendor.modual.communityforum.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list of a forum post page: a RecyclerView, put into the given container, with the
 * page's header views on top (the post itself), then the comments, then a footer telling whether
 * more are loading, there are no more, or there are none. Scrolling near the end asks the
 * {@link OnLoadMoreListener} for the next page while there are more.
 */
public class CommentRecycleViewHolder {

    /**
     * A comment was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ForumCommentDTO comment, int position);
    }

    /**
     * A comment was long pressed; return true when handled.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, ForumCommentDTO comment, int position);
    }

    /**
     * The list wants the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Row kinds of the adapter, in position order: headers, then comments, then one footer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private final CommentAdapter mAdapter = new CommentAdapter();
    /**
     * Header views in display order; the header at list index i is shown at adapter position i.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final boolean mLoadMoreEnable;
    /**
     * Holds the caller's list itself, not a copy, so changes to it show after the next notify;
     * setData turns null into an empty list.
     */
    private List<ForumCommentDTO> mData = new ArrayList<>();
    private boolean mCommentEnable;
    private boolean mLoading;
    /**
     * Starts true so the first scroll to the end can already ask for a second page.
     */
    private boolean mHasMore = true;
    /**
     * When set, the footer shows the empty text even if comments are loaded, unless the loading
     * text takes priority.
     */
    private boolean mShowEmpty;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * @param container      where the list is put, filling it
     * @param commentEnable  whether comments are shown (see {@link #setCommentEnable})
     * @param loadMoreEnable whether scrolling to the end asks for more
     */
    public CommentRecycleViewHolder(Activity activity, ViewGroup container, boolean commentEnable, boolean loadMoreEnable) {
        mActivity = activity;
        mCommentEnable = commentEnable;
        mLoadMoreEnable = loadMoreEnable;
        mRecyclerView = new RecyclerView(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls count, and the trigger is the item before the footer: with
                // 2 headers, 10 comments and the footer (13 items) it fires once position 11 is
                // visible. This runs on every scroll step, so repeated requests are held back only
                // by the checks in requestLoadMore.
                if (dy > 0 && layoutManager != null
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 2) {
                    requestLoadMore();
                }
            }
        });
        // With a null container the list is built but not attached; getRecyclerView hands it to
        // the caller.
        if (container != null) {
            container.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The comments to show; the list is read on every change notification.
     */
    public void setData(List<ForumCommentDTO> data) {
        mData = data == null ? new ArrayList<>() : data;
        mAdapter.notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        // A view can have only one parent, so it is taken out of its current one; bind later puts
        // it into a frame row.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mHeaderViews.add(view);
        mAdapter.notifyDataSetChanged();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Whether the comments and the footer are shown at all; the header views always are.
     */
    public void setCommentEnable(boolean commentEnable) {
        // When off, commentCount returns 0 and the footer row is dropped, so the list holds only
        // the header views.
        mCommentEnable = commentEnable;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * For in-place changes to the list given to setData, which the adapter reads directly.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        mAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean show) {
        mShowEmpty = show;
        mAdapter.notifyDataSetChanged();
    }

    private void requestLoadMore() {
        // Every gate must hold; an empty mData blocks loading, so the first page has to arrive
        // through setData.
        if (mLoadMoreEnable && mCommentEnable && mHasMore && !mLoading && mOnLoadMoreListener != null
                && !mData.isEmpty()) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    private int commentCount() {
        return mCommentEnable ? mData.size() : 0;
    }

    /**
     * Footer text by priority: nothing when comments are off, then the loading text, then the
     * empty text, then no more. With more pages and nothing loading it returns null, which hides
     * the footer. For example, loading with no comments yet shows the loading text, not the empty
     * text.
     */
    private String footerText() {
        if (!mCommentEnable) {
            return null;
        }
        if (mLoading) {
            return mActivity.getString(R.string.forum_comment_loading);
        }
        if (mShowEmpty || mData.isEmpty()) {
            return mActivity.getString(R.string.forum_comment_empty);
        }
        if (!mHasMore) {
            return mActivity.getString(R.string.forum_comment_no_more);
        }
        return null;
    }

    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // With 1 header, 3 comments and comments on, position 0 is the header, 1 to 3 are the
            // comments and 4 is the footer.
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER;
            }
            return position < mHeaderViews.size() + commentCount() ? TYPE_COMMENT : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Header rows are empty frames because the view holder is made before it is known
                // which header it will show; bind puts the header in.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(frame) {
                };
            }
            if (viewType == TYPE_COMMENT) {
                return new CommentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.forum_item_comment, parent, false));
            }
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(android.view.Gravity.CENTER);
            // 16 dp in pixels: on a screen of density 2 the padding is 32 px on each side.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View header = mHeaderViews.get(position);
                // The header is moved only when it isn't already in this frame. It first leaves
                // its earlier parent, such as another recycled frame, and the frame is cleared of
                // any header it still holds.
                if (header.getParent() != frame) {
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    frame.removeAllViews();
                    frame.addView(header);
                }
            } else if (type == TYPE_COMMENT) {
                // The comment's index in mData is the position minus the header count; it is also
                // what the listeners receive.
                int index = position - mHeaderViews.size();
                ((CommentHolder) holder).bind(mData.get(index), index);
            } else {
                String text = footerText();
                TextView footer = (TextView) holder.itemView;
                footer.setText(text);
                footer.setVisibility(text == null ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The footer counts as a row whenever comments are on, even when its text is null and
            // it is hidden.
            return mHeaderViews.size() + commentCount() + (mCommentEnable ? 1 : 0);
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        private final ImageView ivAvatar;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final ImageView ivImage;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_comment_avatar);
            tvName = itemView.findViewById(R.id.tv_comment_name);
            tvTime = itemView.findViewById(R.id.tv_comment_time);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            ivImage = itemView.findViewById(R.id.iv_comment_image);
        }

        void bind(ForumCommentDTO comment, int index) {
            // Without user info, avatar and name stay null, and the default avatar drawable is
            // passed along with the missing url.
            String avatar = comment.getCommentUserInfo() == null ? null : comment.getCommentUserInfo().getAvatarUrl();
            String name = comment.getCommentUserInfo() == null ? null : comment.getCommentUserInfo().getNickName();
            RequestManager.applyPortrait(ivAvatar, R.drawable.forum_comment_avatar_default, avatar);
            tvName.setText(name);
            // A missing creation time leaves the time empty instead of formatting it.
            tvTime.setText(comment.getCreateTime() == null ? ""
                    : DateUtils.formatTimeForComment(comment.getCreateTime().getTime(), mActivity));
            // Text is built from up to three parts in order: the reply-to prefix when there is a
            // parent user name, the comment text, then the audio marker. A reply with only audio
            // therefore shows the prefix followed by the marker, and with all three empty the view
            // is hidden.
            StringBuilder content = new StringBuilder();
            if (!TextUtils.isEmpty(comment.getParentUserName())) {
                content.append(mActivity.getString(R.string.forum_comment_reply_to, comment.getParentUserName()));
            }
            if (!TextUtils.isEmpty(comment.getContent())) {
                content.append(comment.getContent());
            }
            if (!TextUtils.isEmpty(comment.getAudioUrl())) {
                content.append(mActivity.getString(R.string.forum_comment_audio));
            }
            tvContent.setText(content);
            tvContent.setVisibility(content.length() == 0 ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(comment.getImgUrl())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(ivImage).load(comment.getImgUrl()).into(ivImage);
            }
            // Listeners are reset on each bind so a recycled row reports the comment it now shows,
            // with its index in mData rather than its adapter position.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(comment, index);
                }
            });
            // Without a listener the long press returns false and is not consumed.
            itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(v, comment, index));
        }
    }
}
