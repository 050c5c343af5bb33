/*
 * Builds the row view for one message and hands its content area to a subclass. getView reuses the
 * Row stored in a recycled view's tag or creates one, binds the sender's avatar and name, shows
 * the sending spinner or the failed mark from the message state, and points click, long-click and
 * retry listeners at the abstract hooks before calling renderContent. Sender name and avatar come
 * from the conversation's assist info provider, and names appear only in group sessions. A Row's
 * layout is fixed by its side when it is created, so recycled views must come from rows of the
 * same side.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

/**
 * Base of the holders of message rows: builds the row (sender avatar and name, the content area,
 * the sending spinner and the resend mark, mirrored for the user's own messages) and leaves the
 * content to the subclass.
 */
public abstract class GeneralMsgHolder {

    /**
     * Supplies the context, session identifier, assist info provider and operation listener used
     * by every row.
     */
    private final Conversation conversation;

    public GeneralMsgHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Context getContext() {
        return conversation.getContext();
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Renders the message into its content area; contentRoot keeps its children between rows of
     * the same side, so a subclass may cache its views in the contentRoot tag.
     */
    protected abstract void renderContent(GeneralMsg generalMsg, ViewGroup contentRoot);

    protected abstract void onContentClick(GeneralMsg generalMsg, ViewGroup contentRoot);

    /**
     * @return true when the long click was handled
     */
    protected abstract boolean onContentLongClick(GeneralMsg generalMsg, ViewGroup contentRoot);

    /**
     * The resend mark of a failed message was clicked.
     */
    protected abstract void onRetryClicked(GeneralMsg msg);

    /**
     * Shows a popup with the given content next to the anchor view.
     */
    protected QMUIPopup showPopupMenu(View anchor, View content) {
        // The popup keeps a 10dp margin from the screen edges and closes on an outside touch; it
        // is returned so the caller can dismiss it after a choice.
        QMUIPopup popup = QMUIPopups.popup(getContext())
                .view(content)
                .edgeProtection(DensityUtils.dp2px(getContext(), 10))
                .dismissIfOutsideTouch(true);
        popup.show(anchor);
        return popup;
    }

    /**
     * The row view of a message; convertView must come from a row of the same side (own or
     * others' messages).
     */
    public View getView(final GeneralMsg msg, View convertView, ViewGroup parent) {
        final Row row;
        // A view without a Row tag is not reused and a new row is built. The side is not checked
        // here, so a recycled row keeps the mirroring it was built with.
        if (convertView != null && convertView.getTag() instanceof Row) {
            row = (Row) convertView.getTag();
        } else {
            row = new Row(getContext(), msg.myself);
            // The Row is kept in the root's tag so a later call with this view as convertView can
            // reuse it.
            row.root.setTag(row);
        }

        bindSender(row, msg);
        // Only STATE_SENDING shows the spinner and only STATE_FAILED shows the failed mark; every
        // other state hides both.
        row.sending.setVisibility(msg.state == ConversationMessage.STATE_SENDING ? View.VISIBLE : View.GONE);
        row.failed.setVisibility(msg.state == ConversationMessage.STATE_FAILED ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because a reused row would otherwise call back
        // with the message it showed before.
        row.failed.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onRetryClicked(msg);
            }
        });
        row.content.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onContentClick(msg, row.content);
            }
        });
        row.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onContentLongClick(msg, row.content);
            }
        });

        // Content is rendered last; subclasses may find views cached on the content area's tag
        // from an earlier message.
        renderContent(msg, row.content);
        return row.root;
    }

    private void bindSender(Row row, final GeneralMsg msg) {
        String sessionIdentifier = conversation.getSessionIdentifier();
        // Keys are built from the sender id, for example uid 42 gives "user/name/42" and
        // "user/avatar/42".
        final String name = conversation.getAssistInfoProvider().getMostAppropriateInfo(sessionIdentifier, "user/name/" + msg.senderUid);
        String avatar = conversation.getAssistInfoProvider().getMostAppropriateInfo(sessionIdentifier, "user/avatar/" + msg.senderUid);
        ZLImageLoader.get().load(avatar)
                .placeholder(R.drawable.message_list_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into(row.avatar);

        // names are shown only in group chats, where several people write
        boolean group = isGroupSession();
        // The text is set even when hidden, and to "" for an unknown name, so a reused row never
        // keeps a previous sender's name.
        row.name.setVisibility(!msg.myself && group ? View.VISIBLE : View.GONE);
        row.name.setText(name == null ? "" : name);

        // Only other people's avatars in group sessions get a long-click action; passing null
        // removes the action a reused row may still hold. The handler returns false when no
        // listener is set or the name is unknown, leaving the event unhandled.
        row.avatar.setOnLongClickListener(msg.myself || !group ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Conversation.OnOperationListener listener = conversation.getOnOperationListener();
                if (listener != null && name != null) {
                    listener.onApplyUser(msg.senderUid, name);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Any missing piece (no session, no participant list, no peer member for the current uid)
     * gives false, so the row is treated as a one-to-one chat and names stay hidden.
     */
    private boolean isGroupSession() {
        if (conversation.getMessageSession() == null || conversation.getMessageSession().getParticipants() == null) {
            return false;
        }
        // The session is asked for the peer member of the current user's uid; only a peer whose
        // channel type equals the GROUP code makes the session count as a group.
        MessageChannel peer = conversation.getMessageSession().getSessionPeerMember(UserInfoCache.getUid());
        return peer != null && ChannelType.GROUP.getCode().equals(peer.getChannelType());
    }

    /**
     * Views of one message row.
     */
    private static class Row {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final LinearLayout content;
        final ProgressBar sending;
        final ImageView failed;

        /**
         * Views are built in code. Own messages are laid out as column then avatar, with spinner,
         * failed mark, then content in the line; others get avatar then column, with content
         * first, so the marks always sit on the inner side of the bubble. Sizes are 10dp padding,
         * a 40dp avatar and 20dp marks.
         */
        Row(Context context, boolean myself) {
            int padding = DensityUtils.dp2px(context, 10);
            int avatarSize = DensityUtils.dp2px(context, 40);

            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            // Vertical padding is half the horizontal padding, 5dp above and below the row.
            root.setPadding(padding, padding / 2, padding, padding / 2);
            root.setGravity(myself ? Gravity.END : Gravity.START);

            avatar = new ImageView(context);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(myself ? Gravity.END : Gravity.START);
            // Zero width with weight 1 lets the column take all the width the avatar leaves.
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            columnParams.leftMargin = padding;
            columnParams.rightMargin = padding;

            name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.GRAY);
            column.addView(name);

            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);

            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            sending = new ProgressBar(context);
            int markSize = DensityUtils.dp2px(context, 20);
            LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(markSize, markSize);
            markParams.leftMargin = padding / 2;
            markParams.rightMargin = padding / 2;

            failed = new ImageView(context);
            failed.setImageResource(R.drawable.message_send_failed);

            if (myself) {
                line.addView(sending, markParams);
                // A copy of markParams, so each mark has its own params object.
                line.addView(failed, new LinearLayout.LayoutParams(markParams));
                line.addView(content);
            } else {
                line.addView(content);
                line.addView(sending, markParams);
                line.addView(failed, new LinearLayout.LayoutParams(markParams));
            }
            column.addView(line);

            if (myself) {
                root.addView(column, columnParams);
                root.addView(avatar, avatarParams);
            } else {
                root.addView(avatar, avatarParams);
                root.addView(column, columnParams);
            }
        }
    }
}
