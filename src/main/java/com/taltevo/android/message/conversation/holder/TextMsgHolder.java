/*
 * Shows a message as a text bubble. renderContent builds a TextView the first time a content area
 * is used, caches it in the area's tag and afterwards only changes its text. A long press opens a
 * popup whose copy choice puts the shown text on the clipboard and whose delete choice removes the
 * stored message; a tap on the failed mark asks for confirmation before resending through the
 * conversation.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.databinding.LayoutConversationMsgOperationBinding;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

/**
 * Renders a message as a text bubble: text messages, and the digest of voice, link and
 * notification messages. A long press offers copy and delete.
 */
public class TextMsgHolder extends GeneralMsgHolder {

    public TextMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup contentRoot) {
        // Colours and background are set only when the TextView is created, so they rely on the
        // content area staying on the same side as the message.
        TextView textView = (TextView) contentRoot.getTag();
        if (textView == null) {
            textView = new TextView(getContext());
            int padding = DensityUtils.dp2px(getContext(), 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(16);
            // Own messages get white text and links on a coloured fill; other people's get black
            // text with blue links on white.
            textView.setTextColor(generalMsg.myself ? Color.WHITE : Color.BLACK);
            textView.setLinkTextColor(generalMsg.myself ? Color.WHITE : Color.BLUE);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(DensityUtils.dp2px(getContext(), 8));
            bubble.setColor(generalMsg.myself ? 0xff3b82f6 : Color.WHITE);
            textView.setBackground(bubble);
            // Web addresses and phone numbers in the text become links.
            textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            contentRoot.addView(textView);
            contentRoot.setTag(textView);
        }
        // A null body shows as empty text; bodies that are not Strings are shown through
        // String.valueOf.
        textView.setText(generalMsg.body == null ? "" : String.valueOf(generalMsg.body));
        // the row handles clicks; links in the text still open on their own
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // These calls follow setMovementMethod so that its own clickable settings do not stay in
        // effect; taps and long presses then reach the row's content area.
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * A tap on a text bubble does nothing.
     */
    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup contentRoot) {
    }

    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup contentRoot) {
        // The copy and delete layout is inflated anew for each long press.
        LayoutConversationMsgOperationBinding binding = LayoutConversationMsgOperationBinding.inflate(LayoutInflater.from(getContext()));
        final QMUIPopup popup = showPopupMenu(contentRoot, binding.getRoot());
        MildClickListener clickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (v.getId() == R.id.layout_copy) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        // The copied text is the same as the text shown, an empty string when the
                        // body is null.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
                                generalMsg.body == null ? "" : String.valueOf(generalMsg.body)));
                        ToastManager.showToastShort(getContext(), R.string.copied);
                    }
                } else if (v.getId() == R.id.layout_delete) {
                    // The message is deleted by its stored row id.
                    getConversation().deleteMessage(generalMsg.conversationMessageId);
                }
                // The popup closes after either choice.
                if (popup != null) {
                    popup.dismiss();
                }
            }
        };
        binding.layoutCopy.setOnClickListener(clickListener);
        binding.layoutDelete.setOnClickListener(clickListener);
        // Always true, so the long press is consumed and does not reach the row.
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg msg) {
        // Cancel just closes the dialog; only the positive button resends, again by the stored row
        // id.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.msg_retry_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.context_menu_resend, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConversation().resendMessage(msg.conversationMessageId);
                    }
                })
                .create()
                .show();
    }
}
