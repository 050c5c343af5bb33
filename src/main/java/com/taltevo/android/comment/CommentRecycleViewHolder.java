package com.taltevo.android.comment;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The comment list of a page that has comments (a post, a bulletin, a service): the page's header
 * views, the comments and the loading footer, as the forum's comment list shows them.
 */
public class CommentRecycleViewHolder extends com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder {

    /**
     * A list that loads more comments when scrolled to its end.
     */
    public CommentRecycleViewHolder(Activity activity, ViewGroup container, boolean commentEnable) {
        this(activity, container, commentEnable, true);
    }

    public CommentRecycleViewHolder(Activity activity, ViewGroup container, boolean commentEnable, boolean loadMoreEnable) {
        super(activity, container, commentEnable, loadMoreEnable);
    }
}
