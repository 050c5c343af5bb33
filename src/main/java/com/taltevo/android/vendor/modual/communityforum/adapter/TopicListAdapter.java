/*
 * Binds a list of TopicVO to rows inflated from community_forum_item_topic and forwards taps on a
 * row or its follow button to one OnItemClickListener, passing the topic bound to that row at the
 * time. setData replaces the list and redraws everything, addData appends a page and announces
 * only the new range, and setShowFollow toggles the follow button on every row. On each bind, the
 * follow button's text and selected state come from the topic's isFollow value.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils;
import com.taltevo.customsp.rest.forum.vo.TopicVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of forum topics: cover, name, numbers of posts and followers and a follow button.
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    private final List<TopicVO> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every bind, so changing it needs the full redraw that setShowFollow triggers.
     */
    private boolean mShowFollow = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Whether rows show the follow button; shown by default.
     */
    public void setShowFollow(boolean showFollow) {
        mShowFollow = showFollow;
        notifyDataSetChanged();
    }

    /**
     * Replaces the topics (first page).
     */
    public void setData(List<TopicVO> topics) {
        mData.clear();
        if (topics != null) {
            mData.addAll(topics);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends topics (a further page).
     */
    public void addData(List<TopicVO> topics) {
        // A null or empty page changes nothing and sends no notification.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        // Index where the new page starts: with 20 topics shown and 10 added, rows 20 to 29 are
        // announced as inserted.
        int start = mData.size();
        mData.addAll(topics);
        notifyItemRangeInserted(start, topics.size());
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it reach the screen only
     * after a notify call.
     */
    public List<TopicVO> getData() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_forum_item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicVO topic = mData.get(position);
        RequestManager.applyPortrait(holder.ivCover, R.drawable.community_forum_topic_cover_default, topic.getFrontCoverUrl());
        holder.tvName.setText(topic.getName());
        // Both counts pass through the same parseTopicNum before filling the two arguments of the
        // string resource.
        holder.tvInfo.setText(holder.itemView.getContext().getString(R.string.community_forum_topic_numbers,
                ForumUtils.INSTANCE.parseTopicNum(topic.getPostsCount()), ForumUtils.INSTANCE.parseTopicNum(topic.getFollowCount())));
        // isFollow is nullable: only the value 1 counts as followed, and null or any other value
        // shows the follow label.
        boolean followed = topic.getIsFollow() != null && topic.getIsFollow() == 1;
        holder.tvFollow.setVisibility(mShowFollow ? View.VISIBLE : View.GONE);
        holder.tvFollow.setText(followed ? R.string.community_forum_topic_followed : R.string.community_forum_topic_follow);
        // The selected state mirrors followed, so the button's look can follow it alongside the
        // text.
        holder.tvFollow.setSelected(followed);
        // Listeners are set again on each bind so a recycled row reports the topic it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(topic);
            }
        });
        holder.tvFollow.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFollowClick(topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvInfo;
        final TextView tvFollow;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_topic_cover);
            tvName = itemView.findViewById(R.id.tv_topic_name);
            tvInfo = itemView.findViewById(R.id.tv_topic_info);
            tvFollow = itemView.findViewById(R.id.tv_topic_follow);
        }
    }

    /**
     * A topic row or its follow button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(TopicVO dto);

        void onFollowClick(TopicVO dto);
    }
}
