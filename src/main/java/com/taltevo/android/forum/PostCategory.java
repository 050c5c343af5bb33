package com.taltevo.android.forum;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

/**
 * Kinds of posts the user can write: the editor's title, the content category sent with the post
 * and the app that embeds content into it.
 */
public enum PostCategory {
    /** A topic: text with pictures or a link. */
    GENERAL(R.string.forum_post_general, -2L, 0L),
    /** A poll. */
    VOTE(R.string.forum_post_poll, 1011L, 14L),
    /** Feedback to the app's operators. */
    FEEDBACK(R.string.forum_feedback_title, -1L, 0L);

    private final int nameResId;
    private final long contentCategoryId;
    private final long embedAppId;

    PostCategory(int nameResId, long contentCategoryId, long embedAppId) {
        this.nameResId = nameResId;
        this.contentCategoryId = contentCategoryId;
        this.embedAppId = embedAppId;
    }

    /** Display name of the kind. */
    public String getCategory() {
        return TaltevoApp.getContext().getString(nameResId);
    }

    public long getContentCategoryId() {
        return contentCategoryId;
    }

    public long getEmbedAppId() {
        return embedAppId;
    }
}
