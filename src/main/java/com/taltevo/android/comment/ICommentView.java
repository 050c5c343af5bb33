package com.taltevo.android.comment;

import com.taltevo.android.gallery.module.Image;

import java.util.List;

/**
 * A page that shows comments and a comment input, as its comment presenter drives it.
 */
public interface ICommentView {

    /** The comments changed; the list shows them again. */
    void notifyDataSetChanged();

    /** The comment was sent; the input is emptied and closed. */
    void inputReset();

    void setRefreshing(boolean refreshing);

    /** Whether a page of comments is being loaded. */
    void setLoading(boolean loading);

    /** Whether more comments can be loaded. */
    void setHasMore(boolean hasMore);

    /** A comment was tapped to reply to it; the input shows the reply hint. */
    void focusReplyComment(CharSequence replyHint);

    void dismissProgress();

    void showProgressMsg(String msg);

    void updateCommentCount(long commentCount);

    /** Whether the "no comments yet" hint is shown. */
    void showEmptyView(boolean show);

    /** Pictures chosen for the comment being written. */
    void showPreviewImg(List<Image> images);

    /**
     * Path of the picture the camera was asked to take for a comment, or null.
     */
    default String getCameraPicturePath() {
        return null;
    }
}
