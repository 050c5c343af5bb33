/*
 * Keeps its own copy of the session snapshots passed to setMessageSnapshots and draws each one as
 * a recycled list row. getView inflates a row only when no convertView is offered, and stores a
 * ViewHolder in the view's tag. It then rebinds every field on each call, so a reused row never
 * keeps any value from the snapshot it showed before. The content line takes the first that
 * applies: the draft, a send-failure text, or the plain content.
 */
package com.taltevo.android.message.session.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.SessionAvatarView;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the session list: one row per session snapshot with its avatar, title, time,
 * the digest of the last message (or the unsent draft), the unread count and the mute mark.
 */
public class SessionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list. setMessageSnapshots copies entries into it, so later changes to
     * the caller's list do not reach the rows until the list is set again.
     */
    private final List<MessageSnapshot> snapshots = new ArrayList<>();

    public SessionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows. A null list gives an empty adapter, and notifyDataSetChanged makes the
     * list view ask getCount and getView again.
     */
    public void setMessageSnapshots(List<MessageSnapshot> list) {
        snapshots.clear();
        if (list != null) {
            snapshots.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return snapshots.size();
    }

    @Override
    public MessageSnapshot getItem(int position) {
        return snapshots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a new list is set the same id can name a different
        // session.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is offered for reuse. The holder made here is kept in
        // the tag, so later reuse of this row skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item_session, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageSnapshot snapshot = getItem(position);
        holder.avatarView.setAvatarUrl(snapshot);
        holder.tvTitle.setText(snapshot.title);
        long time = snapshot.getDisplayTime();
        // A time of zero or less shows as blank. A time from today shows only the time of day, and
        // any other day shows only a numeric date.
        holder.tvTime.setText(time <= 0 ? "" : DateUtils.isToday(time)
                ? DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME)
                : DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));

        // A non-empty draft takes priority over both the failed state and the content, so an
        // unsent draft still shows when the last message failed.
        if (!Utils.isNullString(snapshot.editCache)) {
            holder.tvContent.setText(context.getString(R.string.message_session_draft, snapshot.editCache));
        } else if (snapshot.state == ConversationMessage.STATE_FAILED) {
            // Null content is passed as an empty string, so the formatted text does not contain
            // the word null.
            holder.tvContent.setText(context.getString(R.string.message_session_send_failed, snapshot.content == null ? "" : snapshot.content));
        } else {
            holder.tvContent.setText(snapshot.content);
        }

        if (snapshot.unreadCount > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            // The text is capped at 99: a count of 100 shows as "99+", while a count of 7 shows as
            // "7".
            holder.tvUnread.setText(snapshot.unreadCount > 99 ? "99+" : String.valueOf(snapshot.unreadCount));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        // The mute mark and the badge visibility are set on every bind, because a reused row may
        // come from a muted or unread session.
        holder.ivMute.setVisibility(snapshot.isMute ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        final SessionAvatarView avatarView;
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvContent;
        final TextView tvUnread;
        final View ivMute;

        ViewHolder(View view) {
            // The avatar view is created in code and added into the layout's container once for
            // each inflated row, not on each bind.
            FrameLayout avatarContainer = view.findViewById(R.id.layout_session_avatar);
            avatarView = new SessionAvatarView(view.getContext(), avatarContainer);
            avatarContainer.addView(avatarView.getView());
            tvTitle = view.findViewById(R.id.tv_session_title);
            tvTime = view.findViewById(R.id.tv_session_time);
            tvContent = view.findViewById(R.id.tv_session_content);
            tvUnread = view.findViewById(R.id.tv_session_unread);
            ivMute = view.findViewById(R.id.iv_session_mute);
        }
    }
}
