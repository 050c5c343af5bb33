/*
 * Builds and fills the views that show one post's body, and reuses them while posts of the same
 * kind are bound. A post's embed type maps to one of four row types. bindData rebuilds the content
 * layout, and for polls and links the embedded view, whenever that type changes. It then refills
 * the content with subject, text and a grid of picture thumbnails. Polls are handed to a
 * PollInDetail, links go into a small card built here, and taps open the album preview or the
 * link.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.forum.display.embed.PollInDetail;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.link.LinkDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the body of a post for the lists and the detail screen: the content view (subject, text
 * and pictures) and the embedded view (a poll or a link card), rebuilding them when a post of
 * another kind is bound.
 */
public class PostViewController {

    /**
     * Row types for list adapters; getViewTypeCount must stay equal to their number, with values
     * running from 0 to count minus 1.
     */
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_POLL = 1;
    public static final int VIEW_TYPE_LINK = 2;
    public static final int VIEW_TYPE_ACTIVITY = 3;

    /**
     * Thumbnails per grid row; also divides the available width into cell sizes.
     */
    private static final int PICTURES_PER_ROW = 3;
    /**
     * In lists the text is cut to this many lines and ends with an ellipsis.
     */
    private static final int LIST_CONTENT_LINES = 6;

    private final Activity context;
    /**
     * Passed to PollInDetail so poll requests go through the page's handler.
     */
    private final PostHandler handler;
    /** The detail screen shows all the text; lists cut it short. */
    private final boolean detail;

    /**
     * -1 matches no row type, so the first bindData always builds the views.
     */
    private int viewType = -1;
    private LinearLayout contentView;
    private View embedView;
    /**
     * Non-null only while the current type is VIEW_TYPE_POLL; bindData uses it to choose the poll
     * path.
     */
    private PollInDetail pollView;

    public PostViewController(Activity context, PostHandler handler) {
        this(context, handler, false);
    }

    public PostViewController(Activity context, PostHandler handler, boolean detail) {
        this.context = context;
        this.handler = handler;
        this.detail = detail;
    }

    /**
     * Four, one per VIEW_TYPE constant from 0 to 3.
     */
    public static int getViewTypeCount() {
        return 4;
    }

    /**
     * The row type of a post, from what it embeds.
     */
    public static int getViewType(Post post) {
        // A null post gives a null type. So does any embed type other than poll, link or activity,
        // and both end as VIEW_TYPE_TEXT.
        PostEmbedViewType type = post == null ? null : PostEmbedViewType.fromCode(post.getEmbedViewType());
        if (type == PostEmbedViewType.POLL) {
            return VIEW_TYPE_POLL;
        }
        if (type == PostEmbedViewType.LINK) {
            return VIEW_TYPE_LINK;
        }
        if (type == PostEmbedViewType.ACTIVITY) {
            return VIEW_TYPE_ACTIVITY;
        }
        return VIEW_TYPE_TEXT;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The embedded view, or null when the post embeds nothing shown here.
     */
    public View getEmbedView() {
        return embedView;
    }

    /**
     * Shows the post in the views.
     *
     * @return true when the views were built anew for a post of another kind, so the caller must
     * put them into its layout again
     */
    public boolean bindData(Post post) {
        // Returns false without touching the views, so a caller keeps whatever it showed before.
        if (post == null || post.getPostDTO() == null) {
            return false;
        }
        int type = getViewType(post);
        // Views are rebuilt on a type change or before the first build. For example, binding a
        // link post after a text post sets changed to true, and the caller must attach the new
        // views.
        boolean changed = type != viewType || contentView == null;
        if (changed) {
            viewType = type;
            contentView = new LinearLayout(context);
            contentView.setOrientation(LinearLayout.VERTICAL);
            // Cleared first so text and activity posts end with no embedded view and no poll left
            // from an earlier type.
            embedView = null;
            pollView = null;
            if (type == VIEW_TYPE_POLL) {
                pollView = new PollInDetail(context, handler, (byte) 0);
                embedView = pollView.getView();
            } else if (type == VIEW_TYPE_LINK) {
                // VIEW_TYPE_ACTIVITY gets no embedded view here; only its content is filled.
                embedView = newLinkCard();
            }
        }
        // The content is refilled on every bind, even when the views were reused.
        bindContent(post.getPostDTO());
        if (pollView != null) {
            pollView.bindData(post);
        } else if (type == VIEW_TYPE_LINK) {
            bindLinkCard(post.getPostDTO());
        }
        return changed;
    }

    private void bindContent(PostDTO dto) {
        // Emptied first because reused views would otherwise pile up the previous post's subject,
        // text and pictures.
        contentView.removeAllViews();
        int gap = DensityUtils.dp2px(context, 8);

        // Poll posts don't show the subject in the content view.
        if (!TextUtils.isEmpty(dto.getSubject()) && viewType != VIEW_TYPE_POLL) {
            TextView subject = new TextView(context);
            subject.setTextSize(17);
            subject.setTypeface(Typeface.DEFAULT_BOLD);
            subject.setTextColor(Color.BLACK);
            subject.setText(dto.getSubject());
            contentView.addView(subject);
        }

        String text = dto.getContent();
        // A link post with no text of its own shows the abstract parsed from the embedded link
        // JSON, or nothing if that fails to parse.
        if (viewType == VIEW_TYPE_LINK && TextUtils.isEmpty(text)) {
            LinkDTO link = GsonHelper.fromJson(dto.getEmbeddedJson(), LinkDTO.class);
            text = link == null ? null : link.getContentAbstract();
        }
        if (!TextUtils.isEmpty(text)) {
            TextView content = new TextView(context);
            content.setTextSize(15);
            content.setTextColor(Color.DKGRAY);
            content.setPadding(0, gap / 2, 0, gap / 2);
            content.setText(text);
            if (detail) {
                content.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                // The text is set again after the auto-link mask, because links are only made when
                // text is set.
                content.setText(text);
            } else {
                content.setMaxLines(LIST_CONTENT_LINES);
                content.setEllipsize(TextUtils.TruncateAt.END);
            }
            contentView.addView(content);
        }

        // Pictures come last, below subject and text.
        bindPictures(dto.getAttachments());
    }

    private void bindPictures(List<AttachmentDTO> attachments) {
        // No attachments add no picture rows.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        final ArrayList<Image> images = new ArrayList<>();
        for (AttachmentDTO attachment : attachments) {
            // Entries without a content URL are dropped, so the preview index counts only the
            // pictures that are shown.
            if (attachment != null && !TextUtils.isEmpty(attachment.getContentUrl())) {
                images.add(new Image(attachment.getFileName(), attachment.getContentUrl()));
            }
        }
        int space = DensityUtils.dp2px(context, 4);
        // With a 1080-px screen where 32 dp is 96 px and 4 dp is 12 px, (1080 - 96) / 3 - 12 gives
        // 316-px square cells.
        int size = (DensityUtils.displayWidth(context) - DensityUtils.dp2px(context, 32)) / PICTURES_PER_ROW - space;
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            // A new row starts at index 0, 3, 6 and so on. Because i starts at 0, row is set
            // before its first use.
            if (i % PICTURES_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                contentView.addView(row);
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each cell adds space on its right, so a row takes three cells plus three gaps.
            params.setMargins(0, space, space, 0);
            row.addView(imageView, params);
            ZLImageLoader.get().load(images.get(i).urlPath)
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(imageView);
            // Copied into a final local so each click listener keeps its own position.
            final int index = i;
            imageView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Opens the whole filtered list starting at the tapped picture.
                    AlbumPreviewActivity.activeActivity(context, images, index);
                }
            });
        }
    }

    /**
     * Builds the card layout that bindLinkCard depends on: child 0 is the title, child 1 is the
     * URL.
     */
    private View newLinkCard() {
        int padding = DensityUtils.dp2px(context, 10);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundColor(0xfff3f4f6);
        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setTextColor(Color.BLACK);
        card.addView(title);
        TextView url = new TextView(context);
        url.setTextSize(12);
        url.setTextColor(Color.GRAY);
        url.setMaxLines(1);
        url.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(url);
        // Full width, with height wrapping its two lines.
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    private void bindLinkCard(PostDTO dto) {
        // Parsed on every bind. A null result leaves both lines blank and makes a tap do nothing.
        final LinkDTO link = GsonHelper.fromJson(dto.getEmbeddedJson(), LinkDTO.class);
        // The cast and the child indexes rely on newLinkCard's layout.
        LinearLayout card = (LinearLayout) embedView;
        ((TextView) card.getChildAt(0)).setText(link == null ? "" : link.getTitle());
        ((TextView) card.getChildAt(1)).setText(link == null ? "" : link.getContent());
        card.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The link's content field holds the address that is shown on the card and opened
                // on tap.
                if (link != null && !TextUtils.isEmpty(link.getContent())) {
                    UrlHandler.redirect(context, link.getContent());
                }
            }
        });
    }
}
