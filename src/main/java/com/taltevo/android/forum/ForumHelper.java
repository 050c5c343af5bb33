package com.taltevo.android.forum;

import android.content.Context;

import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.customsp.rest.forum.PostDTO;

/**
 * Helpers of the forum screens.
 */
public class ForumHelper {

    private ForumHelper() {
    }

    /**
     * Id of the default forum of the community.
     */
    public static long getDefaultForumId() {
        return ForumConstant.DEFAULT_FORUM;
    }

    /**
     * Opens the detail screen of a post.
     */
    public static void gotoDetail(Context context, PostDTO post) {
        if (context == null || post == null || post.getId() == null) {
            return;
        }
        Router.open(new Route.Builder(context).path("zl://post/detail")
                .withParam("forumId", post.getForumEntryId() == null ? 0L : post.getForumEntryId())
                .withParam("topicId", post.getId())
                .build());
    }
}
