/*
 * Binds a regular forum post row as a PostHolder subclass: attached images, an optional link card
 * and truncated body text. Its views are looked up after the super constructor. bindView, called
 * from bindData, fills them.
 */
package com.taltevo.android.forum.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.link.LinkDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 帖子
 */
public class TopicHolder extends PostHolder {

    private NestedRecyclerView mRecyclerView;
    private RoundedNetworkImageView imgPostAttach;
    private TextView tvPostContent;
    private RelativeLayout layoutLink;
    private TextView tvContent;
    private LinearLayout lltImas;

    /**
     * The super constructor runs first and binds the shared header, comment and footer views. Only
     * then are this class's views looked up.
     */
    public TopicHolder(View itemView, Context context, PostHandler handler, Boolean islaunch) {
        super(itemView, context, handler, islaunch);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
        imgPostAttach = itemView.findViewById(R.id.img_post_attach);
        tvPostContent = itemView.findViewById(R.id.tv_post_content);
        layoutLink = itemView.findViewById(R.id.layout_link);
        tvContent = itemView.findViewById(R.id.tv_content);
        lltImas = itemView.findViewById(R.id.llt_post_item_container_imgs);
        //限制内容展示行数
        tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
        tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
        // Both views use the shared listener, which opens the link or the image viewer by view id.
        layoutLink.setOnClickListener(mildClickListener);
        imgPostAttach.setOnClickListener(mildClickListener);
    }


    @Override
    public void bindView() {
        PostDTO dto = mPost.getPostDTO();

        // Shows either the single image or the grid, based on the non-empty attachment urls.
        bindImage(imgPostAttach, mRecyclerView);

        List<AttachmentDTO> attachmentDTOs = dto.getAttachments();
        // This uses the raw attachment list. If every url is empty, the container stays visible
        // while bindImage hides both image views.
        if (CollectionUtils.isEmpty(attachmentDTOs) || attachmentDTOs.size() == 0) {
            lltImas.setVisibility(View.GONE);
        } else {
            lltImas.setVisibility(View.VISIBLE);
        }

        String content = null;
        // An embedded app id equal to 21 shows the link card and parses the embedded JSON as a
        // LinkDTO.
        if (dto.getEmbeddedAppId() != null && dto.getEmbeddedAppId().equals(21L)) {
            layoutLink.setVisibility(View.VISIBLE);
            LinkDTO linkDTO = GsonHelper.fromJson(dto.getEmbeddedJson(), LinkDTO.class);
            // The title is written only when non-empty.
            if (!Utils.isEmpty(linkDTO.getTitle())) {
                tvContent.setText(linkDTO.getTitle());
            }
            // Post content takes priority over the link abstract. Example: empty content with an
            // abstract shows the abstract.
            if (!Utils.isEmpty(dto.getContent())) {
                content = dto.getContent();
            } else if (!Utils.isEmpty(linkDTO.getContentAbstract())) {
                content = linkDTO.getContentAbstract();
            }
        } else {
            layoutLink.setVisibility(View.GONE);
            content = dto.getContent();
        }

        // With no content from either source, the body text view is hidden.
        if (!Utils.isEmpty(content)) {
            tvPostContent.setVisibility(View.VISIBLE);
            tvPostContent.setText(content);
        } else {
            tvPostContent.setVisibility(View.GONE);
        }
    }
}
