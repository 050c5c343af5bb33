package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumCommentDTO;

import java.util.List;

/**
 * Loads and sends the comments of one commented object (a post, a bulletin, a service), for the
 * page's {@link ICommentView}.
 */
public interface ICommentPresent {

    /** Token of the commented object; comments load once it is known. */
    void setOwnToken(String ownToken);

    /** Report target type of the comments, for reporting one; 0 offers no report. */
    void setTargetType(byte targetType);

    /** The comments loaded so far, newest first; the same list stays in use. */
    List<ForumCommentDTO> getList();

    /** Loads the next page (the first one after {@link #clearPageAnchor()}). */
    void loadCommentList();

    void clearPageAnchor();

    /** The comment being replied to, or null. */
    Long getParentCommentId();

    void clearParentComment();

    CommentRecycleViewHolder.OnItemClickListener getItemClickListener();

    CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener();

    /** Sends a text comment (a reply when a comment was tapped) with the given pictures. */
    void sendText(String text, List<Image> images);

    /**
     * Uploads a file (a voice clip or a picture) and sends it as a comment of that content type.
     *
     * @param duration length of a voice clip in seconds, 0 when not known
     */
    void upload(String contentType, Image image, int duration);

    /** Picks up pictures chosen for a comment (album or camera). */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
