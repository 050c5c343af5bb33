/*
 * Adapts an array of message packages to a list. Time hints, the history divider and packages
 * without a message become plain centered text views. Message packages go to one of three holders,
 * all built over the console's conversation. Each view type pairs the package's holder type with
 * whether the message is the user's own, so recycled views always match both kind and side.
 */
package com.taltevo.android.message.conversation;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsgHolder;
import com.taltevo.android.message.conversation.holder.ImageMsgHolder;
import com.taltevo.android.message.conversation.holder.InnerLinkMsgHolder;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.conversation.holder.TextMsgHolder;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

/**
 * List adapter of a conversation screen: shows the message packages of the loaded pages, with
 * time hints, the history divider and one holder per kind of message.
 */
public class ConversationAdapter extends BaseAdapter {

    /**
     * Kept as one array so the view type count and the ordinals used in getItemViewType come from
     * the same values.
     */
    private static final MessageHolderType[] TYPES = MessageHolderType.values();

    private final Console console;
    private final TextMsgHolder textMsgHolder;
    private final ImageMsgHolder imageMsgHolder;
    private final InnerLinkMsgHolder innerLinkMsgHolder;
    /**
     * Never null; a null list set later is replaced by an empty array.
     */
    private MessagePackage[] packages = new MessagePackage[0];

    public ConversationAdapter(Console console) {
        this.console = console;
        Conversation conversation = console.getConversation();
        textMsgHolder = new TextMsgHolder(conversation);
        imageMsgHolder = new ImageMsgHolder(conversation);
        innerLinkMsgHolder = new InnerLinkMsgHolder(conversation);
    }

    public Console getConsole() {
        return console;
    }

    public void setMessagePackageList(MessagePackage[] packages) {
        this.packages = packages == null ? new MessagePackage[0] : packages;
        // Redraws the list with the new packages.
        notifyDataSetChanged();
    }

    /**
     * All picture messages of the conversation, for browsing from a tapped picture.
     */
    public void setImageMessages(List<ConversationMessage> imageMessages) {
        imageMsgHolder.setImageMessages(imageMessages);
    }

    public void destroy() {
        packages = new MessagePackage[0];
        // Also drops the picture list the image holder uses for browsing.
        imageMsgHolder.setImageMessages(null);
    }

    @Override
    public int getCount() {
        return packages.length;
    }

    @Override
    public MessagePackage getItem(int position) {
        return packages[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow position, not message.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // one type per holder type and side
        return TYPES.length * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A package without a type counts as GENERAL. Only a GeneralMsg marked myself picks the
        // odd slot. For example, ordinal 2 gives type 4 for a received message and 5 for an own
        // one.
        MessagePackage pkg = packages[position];
        int type = pkg == null || pkg.getType() == null ? MessageHolderType.GENERAL.ordinal() : pkg.getType().ordinal();
        boolean myself = pkg != null && pkg.getData() instanceof GeneralMsg && ((GeneralMsg) pkg.getData()).myself;
        return type * 2 + (myself ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessagePackage pkg = packages[position];
        MessageHolderType type = pkg == null ? null : pkg.getType();
        if (type == MessageHolderType.TIME_HINT) {
            Object data = pkg.getData();
            // The time is read from numeric data; anything else shows time 0.
            long time = data instanceof Number ? ((Number) data).longValue() : 0L;
            // The date is added only when the time is not today, so today's hints show just the
            // clock time.
            return hintView(convertView, parent, DateUtils.formatDateTime(parent.getContext(), time,
                    DateUtils.FORMAT_SHOW_TIME | (DateUtils.isToday(time) ? 0 : DateUtils.FORMAT_SHOW_DATE)));
        }
        if (type == MessageHolderType.HISTORY_DIVIDER) {
            Object data = pkg.getData();
            return hintView(convertView, parent, data instanceof DividerMsg ? ((DividerMsg) data).getText() : "");
        }
        // A null package or one without a GeneralMsg still gets a view, an empty hint.
        if (pkg == null || !(pkg.getData() instanceof GeneralMsg)) {
            return hintView(convertView, parent, "");
        }
        // Pictures and inner links have their own holders, and every other type falls back to the
        // text holder.
        return holderOf(type).getView((GeneralMsg) pkg.getData(), convertView, parent);
    }

    private GeneralMsgHolder holderOf(MessageHolderType type) {
        if (type == MessageHolderType.IMAGE) {
            return imageMsgHolder;
        }
        if (type == MessageHolderType.INNER_LINK) {
            return innerLinkMsgHolder;
        }
        return textMsgHolder;
    }

    private View hintView(View convertView, ViewGroup parent, String text) {
        TextView textView;
        // Only a recycled TextView is reused; anything else gets a new one styled as a small gray
        // centered hint.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            int padding = DensityUtils.dp2px(parent.getContext(), 8);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(Color.GRAY);
        }
        textView.setText(text);
        return textView;
    }
}
