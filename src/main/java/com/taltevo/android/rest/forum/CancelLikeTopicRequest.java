package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.rest.RestResponseBase;

/**
 * Takes back a like of a post through "/evh/forum/cancelLikeTopic". When the server accepts, the
 * post's like flag is cleared and its like count lowered, so getPost() gives the updated post.
 */
public class CancelLikeTopicRequest extends RestRequestBase {

    private final Post mPost;

    public CancelLikeTopicRequest(Context context, Object command, Post post) {
        super(context, command);
        mPost = post;
        setApi("/evh/forum/cancelLikeTopic");
    }

    /**
     * Takes back the like of the given post (its topic and forum ids are sent).
     */
    public CancelLikeTopicRequest(Context context, Post post) {
        this(context, LikeTopicRequest.topicCommand(post), post);
    }

    @Override
    protected void onResponse(RestResponseBase response) {
        PostDTO dto = mPost == null ? null : mPost.getPostDTO();
        if (dto == null || !PostLikeFlag.LIKE.getCode().equals(dto.getLikeFlag())) {
            return;
        }
        dto.setLikeFlag(PostLikeFlag.NONE.getCode());
        long count = dto.getLikeCount() == null ? 0L : dto.getLikeCount();
        dto.setLikeCount(Math.max(0L, count - 1));
    }

    public Post getPost() {
        return mPost;
    }
}
