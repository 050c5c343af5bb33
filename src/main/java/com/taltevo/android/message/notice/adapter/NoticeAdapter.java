/*
 * Shows the notices of one session in a RecyclerView, newest first, followed by an optional
 * loading row. setMessagePackageList reverses the incoming packages, keeps only those holding a
 * GeneralMsg, and reads the last seen notice id from NoticeMessagePerferences. bind compares each
 * notice's id with that value to show a red dot. setConsole builds the helper that fills link
 * notice templates; until it is called, link notices show their raw template. setStopLoadingMore
 * decides whether the loading row follows the notices.
 */
package com.taltevo.android.message.notice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.InnerLinkMsgHolder;
import com.taltevo.android.message.notice.NoticeMessagePerferences;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.message.rest.messaging.InnerLinkBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a notice list: the notices of a session newest first, each as a card with its time,
 * title and text; notices newer than the last one seen are marked, and a loading row ends the list
 * while older pages can follow.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every position inside the notice list is a notice and the one position after it
     * is the loading row.
     */
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    /**
     * When null, the history id key has no session suffix, so all such lists share one stored
     * value.
     */
    private final Long categoryId;
    private final List<GeneralMsg> notices = new ArrayList<>();
    /**
     * Kept in step with notices: the same index in both lists holds the same notice, newest at
     * index 0.
     */
    private final List<MessagePackage> packages = new ArrayList<>();
    private Console console;
    /** Expands the ${key} placeholders of link notices; made once the console is known. */
    private InnerLinkMsgHolder innerLinkMsgHolder;
    /**
     * Starts true, so no loading row shows until a caller turns loading more on.
     */
    private boolean stopLoadingMore = true;
    /**
     * -1 means no history is stored, and then no notice gets the new mark.
     */
    private int historyId = -1;

    public NoticeAdapter(Context context, Long categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    public void setConsole(Console console) {
        this.console = console;
        // A null console also drops the helper, so link notices fall back to their raw template.
        innerLinkMsgHolder = console == null ? null : new InnerLinkMsgHolder(console.getConversation());
    }

    public Console getConsole() {
        return console;
    }

    /**
     * Replaces the notices; the packages come oldest first, as the provider builds them.
     */
    public void setMessagePackageList(MessagePackage[] messagePackages, String sessionIdentifier) {
        // the newest id seen when the list was last left, saved by the notice screen
        historyId = NoticeMessagePerferences.getInt(context,
                "key_history_id" + (categoryId == null ? "" : sessionIdentifier), -1);
        // Both lists are cleared and refilled together so their indexes stay aligned.
        notices.clear();
        packages.clear();
        if (messagePackages != null) {
            // Walks the array from its end to reverse it: packages [p0 oldest, p1, p2 newest] give
            // notices [p2, p1, p0].
            for (int i = messagePackages.length - 1; i >= 0; i--) {
                MessagePackage pkg = messagePackages[i];
                // Null packages and packages whose data is not a GeneralMsg are skipped in both
                // lists.
                if (pkg != null && pkg.getData() instanceof GeneralMsg) {
                    notices.add((GeneralMsg) pkg.getData());
                    packages.add(pkg);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The package of the newest notice, or null.
     */
    public MessagePackage getLatestMessagePackage() {
        // Index 0 is the newest because setMessagePackageList stored the packages in reverse
        // order.
        return packages.isEmpty() ? null : packages.get(0);
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        // Refreshes only on a real change, so repeated calls with the same value do not rebind
        // every row.
        if (this.stopLoadingMore != stopLoadingMore) {
            this.stopLoadingMore = stopLoadingMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Adds the loading row only while loading more is on and there is at least one notice: 10
        // notices with loading on give 11 items, and an empty list gives 0.
        return notices.size() + (stopLoadingMore || notices.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 notices, positions 0 to 9 are notices and position 10 is the loading row.
        return position < notices.size() ? TYPE_NOTICE : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(parent.getContext(), 12);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(progressBar, new LinearLayout.LayoutParams(DensityUtils.dp2px(parent.getContext(), 24),
                    DensityUtils.dp2px(parent.getContext(), 24)));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the spinner layout.
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        return new NoticeHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind; only notice holders are filled.
        if (holder instanceof NoticeHolder) {
            ((NoticeHolder) holder).bind(notices.get(position), historyId, innerLinkMsgHolder);
        }
    }

    /**
     * Builds a time line above a rounded white card that holds a title line with the new-mark dot
     * and the text below it.
     */
    private static class NoticeHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final View newMark;

        NoticeHolder(Context context) {
            super(new LinearLayout(context));
            int padding = DensityUtils.dp2px(context, 12);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            tvTime = new TextView(context);
            tvTime.setTextSize(12);
            tvTime.setTextColor(Color.GRAY);
            tvTime.setGravity(Gravity.CENTER);
            root.addView(tvTime, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(DensityUtils.dp2px(context, 8));
            card.setBackground(background);

            LinearLayout titleLine = new LinearLayout(context);
            titleLine.setGravity(Gravity.CENTER_VERTICAL);
            tvTitle = new TextView(context);
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(Color.BLACK);
            // Width 0 with weight 1 lets the title take the free width and keeps the dot at the
            // right end.
            titleLine.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            newMark = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xffe53935);
            newMark.setBackground(dot);
            int dotSize = DensityUtils.dp2px(context, 8);
            titleLine.addView(newMark, new LinearLayout.LayoutParams(dotSize, dotSize));
            card.addView(titleLine);

            tvContent = new TextView(context);
            tvContent.setTextSize(14);
            tvContent.setTextColor(Color.DKGRAY);
            // Web addresses and phone numbers in the text become tappable links.
            tvContent.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            card.addView(tvContent);

            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.topMargin = padding / 2;
            root.addView(card, cardParams);
        }

        void bind(GeneralMsg msg, int historyId, InnerLinkMsgHolder innerLinkMsgHolder) {
            Context context = itemView.getContext();
            tvTime.setText(DateUtils.formatDateTime(context, msg.createTime,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            if (msg.body instanceof InnerLinkBody) {
                InnerLinkBody body = (InnerLinkBody) msg.body;
                tvTitle.setText(body.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
                // The template is expanded with the message meta only when the helper, the
                // template and the message DTO all exist; otherwise the template text is shown as
                // it is.
                if (innerLinkMsgHolder != null && body.getTemplate() != null && msg.messageDTO != null) {
                    tvContent.setText(innerLinkMsgHolder.formatMessageBodySpan(body.getTemplate(), msg.messageDTO.getMeta()));
                } else {
                    tvContent.setText(body.getTemplate());
                }
            } else {
                // Notices of any other body type get the generic notice title and the body's
                // string form, or an empty text when the body is null.
                tvTitle.setText(R.string.message_notice_title);
                tvContent.setText(msg.body == null ? "" : String.valueOf(msg.body));
            }
            // For example, with a history id of 40, notice 42 shows the dot and notice 40 does
            // not. INVISIBLE rather than GONE keeps the dot's space, so the title width stays the
            // same.
            newMark.setVisibility(historyId >= 0 && msg.conversationMessageId > historyId ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
