/*
 * Positions run as follows: an optional header at 0, then one row per cursor row, then an optional
 * loading row. getItemCount and getItemViewType both derive from headerEnable, the cursor's count
 * and stopLoadingMore. A member row reads the cursor at its position minus the header count and
 * builds a GroupMemberDTO with GroupMembersCache.build on each bind. The adapter owns its cursor:
 * changeCursor closes the previous one, and a null or closed cursor counts as zero members. All
 * views are built in code.
 */
package com.taltevo.android.message.group.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.group.GroupMemberDTO;

/**
 * The members of a group from a cursor over the group-members cache (GroupMembersCache
 * projection): avatar and nickname per row. A header row with the number of members can be shown
 * first, and a loading row last while more are being loaded. A tap on a member goes to the
 * listener, or without one opens the member's profile.
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a tap on a member. */
    public interface OnMemberClickListener {
        void onMemberClick(GroupMemberDTO member);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_LOADING = 2;

    private final Context context;
    private final OnMemberClickListener listener;
    private Cursor cursor;
    private boolean headerEnable = true;
    /**
     * Starts true, so no loading row appears until the caller passes false.
     */
    private boolean stopLoadingMore = true;

    public GroupMemberListAdapter(Context context, Cursor cursor, OnMemberClickListener listener) {
        this.context = context;
        this.cursor = cursor;
        this.listener = listener;
    }

    /** Whether the header row with the number of members is shown. */
    public void setHeaderEnable(boolean headerEnable) {
        // Unchanged values skip the full refresh.
        if (this.headerEnable != headerEnable) {
            this.headerEnable = headerEnable;
            notifyDataSetChanged();
        }
    }

    /** False while more members are being loaded: a loading row is shown after them. */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        if (this.stopLoadingMore != stopLoadingMore) {
            this.stopLoadingMore = stopLoadingMore;
            notifyDataSetChanged();
        }
    }

    /** Shows another cursor and closes the one shown before. */
    public void changeCursor(Cursor newCursor) {
        // Passing the cursor already shown returns early; otherwise the code below would close the
        // cursor still in use.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The list is notified of the new cursor before the old one is closed.
        notifyDataSetChanged();
        // A null or already closed old cursor is skipped.
        if (old != null && !old.isClosed()) {
            old.close();
        }
    }

    private int memberCount() {
        // A closed cursor counts as empty, so getCount is never called on it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    private int headerCount() {
        return headerEnable ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, with the header on, 20 members and loading pending, there are 22 items:
        // header at 0, members at 1–20, loading at 21.
        return headerCount() + memberCount() + (stopLoadingMore ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // With the header on, position 5 maps to cursor row 4; any position past the members is
        // the loading row.
        return position - headerCount() < memberCount() ? TYPE_MEMBER : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int padding = DensityUtils.dp2px(ctx, 12);
        if (viewType == TYPE_LOADING) {
            LinearLayout layout = new LinearLayout(ctx);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = DensityUtils.dp2px(ctx, 24);
            layout.addView(new ProgressBar(ctx), new LinearLayout.LayoutParams(size, size));
            // The loading and header holders need no fields, so they are anonymous subclasses.
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(ctx);
            header.setPadding(padding, padding, padding, padding);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Every other type is a member row.
        return new MemberHolder(ctx, padding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(String.valueOf(memberCount()));
        } else if (type == TYPE_MEMBER && cursor.moveToPosition(position - headerCount())) {
            ((MemberHolder) holder).bind(GroupMembersCache.build(cursor));
        }
    }

    private class MemberHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView name;
        /**
         * The member from the last bind; the click listener reads it.
         */
        private GroupMemberDTO member;

        MemberHolder(Context ctx, int padding) {
            super(new LinearLayout(ctx));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            avatar = new ImageView(ctx);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = DensityUtils.dp2px(ctx, 40);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            name = new TextView(ctx);
            // Zero width with weight 1 lets the name take the rest of the row after the avatar.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.setMarginStart(padding);
            row.addView(name, nameParams);
            row.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // A tap before any bind, or after a bind with null, does nothing.
                    if (member == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMemberClick(member);
                    } else if (member.getMemberId() != null) {
                        // Opens the profile with the adapter's context, not the row's.
                        UserInfoActivity.actionActivity(context, member.getMemberId());
                    }
                }
            });
        }

        void bind(GroupMemberDTO member) {
            this.member = member;
            // A null member shows an empty name and passes a null URL to applyPortrait.
            name.setText(member == null ? "" : member.getMemberNickName());
            RequestManager.applyPortrait(avatar, member == null ? null : member.getMemberAvatarUrl());
        }
    }
}
