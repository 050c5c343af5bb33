/*
 * Binds an activity post into a list row set up by the parent PostHolder. The subject view shows
 * the subject, or the content when the subject is empty, and the cover view shows the picture of
 * the first attachment. Both views are looked up once in the constructor; if either is missing
 * from the layout, its part of binding is skipped.
 */
package com.taltevo.android.forum.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostDTO;

import java.util.List;

/**
 * List row of an activity post: its subject and its cover picture; the function row shows the
 * number of sign-ups and the activity's tag instead of likes.
 */
public class ActivityHolder extends PostHolder {

    private final TextView tvSubject;
    private final ImageView ivCover;

    public ActivityHolder(View itemView, Context context, PostHandler handler, Boolean islaunch) {
        super(itemView, context, handler, islaunch);
        tvSubject = itemView.findViewById(R.id.tv_post_content);
        ivCover = itemView.findViewById(R.id.img_post_attach);
    }

    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();
        if (tvSubject != null) {
            // Falls back to the content. When both are empty the view is hidden, so the row has no
            // blank gap.
            String subject = TextUtils.isEmpty(dto.getSubject()) ? dto.getContent() : dto.getSubject();
            tvSubject.setText(subject);
            tvSubject.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
        }
        if (ivCover != null) {
            List<AttachmentDTO> attachments = dto.getAttachments();
            // Only the first attachment is used. A null list, an empty list or a null first entry
            // all mean no cover. For example, two attachments with URLs a and b show a.
            String cover = attachments == null || attachments.isEmpty() || attachments.get(0) == null
                    ? null : attachments.get(0).getContentUrl();
            // The view is hidden when there is no cover and made visible again otherwise, because
            // a recycled row may still carry the state of an earlier post.
            if (TextUtils.isEmpty(cover)) {
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                ZLImageLoader.get().load(cover).into(ivCover);
            }
        }
    }
}
