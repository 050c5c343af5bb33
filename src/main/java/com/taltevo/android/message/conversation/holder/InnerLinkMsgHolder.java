/*
 * Shows an inner-link message as a title plus body text. The body comes from a template whose
 * ${key} placeholders are replaced by entries of the message meta, and each entry becomes either
 * bold text or a link that opens through Router. Both text views consume their own touches through
 * a GestureDetector. A single tap fires the clickable span under the finger, a double tap opens
 * the text review screen, and a long press shows a copy/delete popup. The message being rendered
 * is kept in each text view's tag so the popup acts on it. msgContent keeps the title and body
 * text that the copy action reads.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.databinding.LayoutConversationMsgOperationBinding;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.fragment.TextReviewFragment;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.InteractiveSpanMovementMethod;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.InnerLinkBody;
import com.taltevo.message.rest.messaging.MessageMetaContent;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InnerLinkMsgHolder extends GeneralMsgHolder {

    private static final String TAG = InnerLinkMsgHolder.class.getSimpleName();
    /**
     * Overwritten by every renderContent call with the title, plus a space and the body text when
     * the body is non-empty. The copy action copies whatever this field holds when it is clicked.
     */
    private String msgContent = "";

    public InnerLinkMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup contentRoot) {
        // Views are created once per content root and cached in its tag. The left or right layout
        // is chosen by the myself flag of the message rendered first on that root.
        ViewHolder viewHolder = (ViewHolder) contentRoot.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            ViewGroup messageItem = null;
            if (generalMsg.myself) {
                messageItem = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.conversation_msg_holder_item_innerlink_right, contentRoot, false);
            } else {
                messageItem = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.conversation_msg_holder_item_innerlink_left, contentRoot, false);
            }

            contentRoot.addView(messageItem);
            viewHolder.tvTitle = messageItem.findViewById(R.id.message_item_title);
            viewHolder.tvContent = messageItem.findViewById(R.id.message_item_content_text);
            contentRoot.setTag(viewHolder);
            // Touch handling is attached only when the views are created. Reused views keep their
            // gesture listeners.
            initTextView(viewHolder.tvTitle);
            initTextView(viewHolder.tvContent);
        }
        // The listeners are created once but must act on the current message, so each render
        // stores the message in the views' tags. The long press reads it back from there.
        viewHolder.tvTitle.setTag(generalMsg);
        viewHolder.tvContent.setTag(generalMsg);

        InnerLinkBody body = (InnerLinkBody) generalMsg.body;
        if (body != null) {
            msgContent = body.getTitle();

            viewHolder.tvTitle.setText(body.getTitle());
            if (!Utils.isNullString(body.getTemplate())) {
                // The template placeholders are filled from the message meta, then the result is
                // passed through StringUtils.getSpannableContent with the link colour.
                SpannableString charSequence = formatMessageBodySpan(body.getTemplate(), generalMsg.messageDTO.getMeta());
                SpannableString spannableString = StringUtils.getSpannableContent(getContext(), charSequence, R.color.sdk_color_link);
                viewHolder.tvContent.setText(spannableString);
                if (spannableString != null && !Utils.isNullString(spannableString.toString())) {
                    msgContent += " " + spannableString;
                }
            } else {
                // Clears the body so a reused view does not keep the previous message's text.
                viewHolder.tvContent.setText("");
            }
        } else {
            // A null body is logged and both texts are cleared.
            ELog.e(TAG, "Msg.body null!!!");
            viewHolder.tvTitle.setText("");
            viewHolder.tvContent.setText("");
        }
        viewHolder.tvContent.requestLayout();
    }

    /**
     * Left empty because the text views consume their own touches.
     */
    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup contentRoot) {

    }


    @Override
    protected boolean onContentLongClick(GeneralMsg generalMsg, ViewGroup contentRoot) {
        // Returns true without doing anything here. The copy/delete popup is opened by the text
        // views' own long-press gesture.
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg msg) {
        // Cancel only closes the dialog. The positive button resends the message by its id.
        new AlertDialog.Builder(getContext())
                .setTitle("")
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

    private class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
    }

    /**
     * Single taps on links have to be resolved by hand here. The touch listener below returns true
     * for every event, so the TextView's own touch handling, and with it the movement method,
     * never sees the events.
     */
    private void initTextView(TextView textView){
        textView.setSoundEffectsEnabled(true);
        textView.setMovementMethod(InteractiveSpanMovementMethod.getInstance());
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            /*
             * 控件TextView的单击事件是不响应的，即使添加了链接，但是添加了GestureDetector可以自己写监听事件
             */
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Converts the tap into layout coordinates by removing the total padding and
                // adding the scroll offset. For example, a tap at x=120 with a left padding of 20
                // and no scroll becomes x=100. The code then finds the line and the character
                // offset there and fires the first ClickableSpan covering that offset.
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(((TextView) textView).getText());
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= ((TextView) textView).getTotalPaddingLeft();
                y -= ((TextView) textView).getTotalPaddingTop();

                x += ((TextView) textView).getScrollX();
                y += ((TextView) textView).getScrollY();

                Layout layout = ((TextView) textView).getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    link[0].onClick((TextView) textView);
                }
                // Returns true even when no span was hit.
                return true;
            }

            /*
             * 双击会弹出弹窗
             */
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Passes the view's plain text, without spans, to the review screen.
                TextReviewFragment.action(getContext(), new SpannableString(((TextView) textView).getText()).toString());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The message comes from the view's tag, which every render updates.
                showLongClickPopup(textView, (GeneralMsg) textView.getTag());
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event, and returning true consumes it.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void showLongClickPopup(TextView clickView, GeneralMsg generalMsg) {

        clickView.setFocusableInTouchMode(true);
        LayoutConversationMsgOperationBinding binding = LayoutConversationMsgOperationBinding.inflate(LayoutInflater.from(clickView.getContext()));
        QMUIPopup popup = showPopupMenu(clickView, binding.getRoot());

        MildClickListener clickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_copy) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies msgContent, not the pressed view's own text.
                    clipboardManager.setText(msgContent);
                    ToastManager.showToastShort(getContext(), R.string.copied);
                } else if (id == R.id.layout_delete) {
                    getConversation().deleteMessage(generalMsg.conversationMessageId);
                }
                // Any click routed through this listener closes the popup.
                if (popup != null) {
                    popup.dismiss();
                }
            }
        };
        binding.layoutCopy.setOnClickListener(clickListener);
        binding.layoutDelete.setOnClickListener(clickListener);
    }


    /**
     * Replaces each ${key} in the template with the content of the meta entry for key. It records
     * a bold span when the entry has no URL and a link span when it has one. position holds the
     * total length change from earlier replacements so that span starts refer to the rewritten
     * text. Example: for "Hi ${u}!" with u's content "Bob", the match starts at 3, the text
     * becomes "Hi Bob!", the span covers 3 to 6, and position becomes -1 for the next match. A
     * null or empty meta gives the template unchanged with no spans.
     */
    public SpannableString formatMessageBodySpan(String template, Map<String, String> messageMeta) {
        String title = template;
        // A null or empty template gives an empty string.
        if (Utils.isNullString(template)) {
            title = "";
        }
        SpannableString spannableString = new SpannableString(title);
        //1. 从正文中需要得到定位数据 例如${user.root}
        if (template != null && messageMeta != null && messageMeta.size() > 0) {
            int position = 0;
            List<StringUtils.URLSpanModel> urlSpanModelList = new ArrayList<>();
            List<StyleSpanModel> styleSpanModelList = new ArrayList<>();
            // Non-greedy, so each ${...} captures only up to its first closing brace.
            Pattern pattern = Pattern.compile("\\$\\{(.*?)\\}");
            Matcher matcher = pattern.matcher(template);
            while (matcher.find()) {
                String source = matcher.group();
                String sourceKey = matcher.group(1) ;
                String key = matcher.group(1);
                // 获取的start值可作为class为URLSpan的Span里面的start值
                int startPoint = matcher.start() + position;
                // Any exception while reading or applying a meta entry is printed and that
                // placeholder is skipped. Skipped placeholders do not change position.
                try {
                    //得到链接数据
                    MessageMetaContent messageMetaContent = GsonHelper.fromJson(messageMeta.get(key), MessageMetaContent.class);
                    //从正文中将定位数据变为链接的相关字段
                    title = title.replaceFirst("\\$\\{" + sourceKey + "\\}", Matcher.quoteReplacement(messageMetaContent.getContent()));
                    position = position + messageMetaContent.getContent().length() - source.length();
                    if (Utils.isNullString(messageMetaContent.getUrl())) {
                        StyleSpanModel styleSpanModel = new StyleSpanModel(new StyleSpan(Typeface.BOLD), startPoint, startPoint + messageMetaContent.getContent().length());
                        styleSpanModelList.add(styleSpanModel);
                    } else {
                        StringUtils.URLSpanModel urlSpanModel = getUrlSpanModel(messageMetaContent.getUrl(), startPoint, startPoint + messageMetaContent.getContent().length());
                        urlSpanModelList.add(urlSpanModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Spans are applied only after all replacements, because their offsets describe the
            // final text.
            spannableString = new SpannableString(title);
            for (StringUtils.URLSpanModel urlSpanModel : urlSpanModelList) {
                spannableString.setSpan(urlSpanModel.getUrlSpan(), urlSpanModel.getStartPoint(), urlSpanModel.getEndPoint(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            for (StyleSpanModel styleSpanModel : styleSpanModelList) {
                spannableString.setSpan(styleSpanModel.getStyleSpan(), styleSpanModel.getStartPoint(), styleSpanModel.getEndPoint(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 设置URLSpan 动态链接
     */
    private StringUtils.URLSpanModel getUrlSpanModel(String url, int startPoint, int endPoint) {
        // The link opens through Router rather than as a plain URL intent. It is drawn in the link
        // colour with no underline.
        URLSpan urlSpan = new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                Router.open(getContext(), url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(ContextCompat.getColor(getContext(), R.color.sdk_color_link));
                ds.setUnderlineText(false);
            }
        };


        return new StringUtils.URLSpanModel(urlSpan, startPoint, endPoint);
    }

    /**
     * Holds a bold span with its start and end offsets, mirroring StringUtils.URLSpanModel for the
     * spans that have no link.
     */
    public static class StyleSpanModel {
        private StyleSpan styleSpan;
        private int startPoint;
        private int endPoint;

        public StyleSpanModel(StyleSpan styleSpan, int startPoint, int endPoint) {
            this.styleSpan = styleSpan;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public StyleSpan getStyleSpan() {
            return styleSpan;
        }

        public int getStartPoint() {
            return startPoint;
        }

        public int getEndPoint() {
            return endPoint;
        }
    }
}
