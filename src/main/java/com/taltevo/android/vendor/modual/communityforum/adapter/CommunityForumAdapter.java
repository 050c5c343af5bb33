/*
 * Adapter positions start with one optional header row, shown only when enabled and holding at
 * least one child view, followed by the posts; the index into the data is the position minus the
 * header count. Every header holder wraps the same LinearLayout, which is moved between parents as
 * holders are created. The constructor registers the adapter with the handler, so onPostChanged
 * can find a changed post in the list and redraw its row.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.communityforum.adapter.holder.PostHolder;
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler;
import com.taltevo.customsp.rest.forum.vo.PostsVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The post list of the community forum (dynamics, articles and votes), with an optional header on
 * top holding the views given to {@link #addHeaderChildView(View)}. The list passed in is the
 * caller's and is read on every bind; {@link #setPosts} and {@link #addPosts} change it in place.
 * Likes and favourites changed through the handler redraw their row.
 */
public class CommunityForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ForumHandler.OnPostChangedListener {

    /**
     * View types: position 0 is TYPE_HEADER when the header counts, and every other position is
     * TYPE_POST.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;

    private final Context mContext;
    private final ForumHandler mHandler;
    @SuppressWarnings("rawtypes")
    private final List mData;
    /**
     * One container holds every view added to the header; it is created once and reused by each
     * header holder.
     */
    private final LinearLayout mHeaderLayout;
    private boolean headerEnable;

    public CommunityForumAdapter(Context context, ForumHandler handler, List<?> data) {
        this(context, handler, true, data);
    }

    /**
     * @param headerEnable whether the header is shown
     */
    public CommunityForumAdapter(Context context, ForumHandler handler, boolean headerEnable, List<?> data) {
        mContext = context;
        mHandler = handler;
        // A null list is replaced by the adapter's own empty list; otherwise the caller's list is
        // read and changed in place.
        mData = data == null ? new ArrayList<>() : data;
        this.headerEnable = headerEnable;
        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (handler != null) {
            handler.addOnPostChangedListener(this);
        }
    }

    public ForumHandler getHandler() {
        return mHandler;
    }

    public boolean getHeaderEnable() {
        return headerEnable;
    }

    public void setHeaderEnable(boolean headerEnable) {
        this.headerEnable = headerEnable;
        // A full refresh is needed because showing or hiding the header shifts every post position
        // by one.
        notifyDataSetChanged();
    }

    /**
     * Adds a view to the header, below the ones added before.
     */
    public void addHeaderChildView(View view) {
        // A view can have only one parent, so it is first detached from any current one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Adding a view can make the header appear, because getHeaderCount counts it only with
        // children, so all positions are refreshed.
        mHeaderLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    /**
     * Replaces the posts (first page).
     */
    @SuppressWarnings("unchecked")
    public void setPosts(List<?> posts) {
        mData.clear();
        if (posts != null) {
            mData.addAll(posts);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends posts (a further page).
     */
    @SuppressWarnings("unchecked")
    public void addPosts(List<?> posts) {
        if (posts == null || posts.isEmpty()) {
            return;
        }
        // Inserted rows start after the header and the existing posts. For example, with a header
        // and 10 posts, adding 5 inserts positions 11 to 15.
        int start = getHeaderCount() + mData.size();
        mData.addAll(posts);
        notifyItemRangeInserted(start, posts.size());
    }

    public int getPostCount() {
        return mData.size();
    }

    private int getHeaderCount() {
        // Enabling the header does not show it until it holds a child view.
        return headerEnable && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The shared header layout is detached from the holder that used it before, so it can
            // be wrapped by the new holder.
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return new RecyclerView.ViewHolder(mHeaderLayout) {
            };
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_forum_item_post, parent, false);
        return new PostHolder(itemView, mContext, mHandler);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostHolder) {
            int index = position - getHeaderCount();
            // An item that is not a PostsVO is bound as null; the holder gets the data index, not
            // the adapter position.
            Object item = mData.get(index);
            ((PostHolder) holder).bindData(item instanceof PostsVO ? (PostsVO) item : null, index);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    @Override
    public void onPostChanged(PostsVO post) {
        // The lookup uses equals. A post that is not in this list is ignored, and a found index is
        // shifted by the header row to get its position.
        int index = mData.indexOf(post);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderCount());
        }
    }
}
