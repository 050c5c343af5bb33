package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.rest.RestResponseBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes a post through "/evh/forum/likeTopic". The post travels with the request; when the server
 * accepts, its like flag is set and its like count raised, so getPost() gives the updated post.
 */
public class LikeTopicRequest extends RestRequestBase {

    private final Post mPost;

    public LikeTopicRequest(Context context, Object command, Post post) {
        super(context, command);
        mPost = post;
        setApi("/evh/forum/likeTopic");
    }

    /**
     * Likes the given post (its topic and forum ids are sent).
     */
    public LikeTopicRequest(Context context, Post post) {
        this(context, topicCommand(post), post);
    }

    static Map<String, Object> topicCommand(Post post) {
        Map<String, Object> command = new HashMap<>();
        PostDTO dto = post == null ? null : post.getPostDTO();
        if (dto != null) {
            command.put("topicId", dto.getId());
            command.put("forumId", dto.getForumEntryId());
        }
        return command;
    }

    @Override
    protected void onResponse(RestResponseBase response) {
        PostDTO dto = mPost == null ? null : mPost.getPostDTO();
        if (dto == null || PostLikeFlag.LIKE.getCode().equals(dto.getLikeFlag())) {
            return;
        }
        dto.setLikeFlag(PostLikeFlag.LIKE.getCode());
        dto.setLikeCount((dto.getLikeCount() == null ? 0L : dto.getLikeCount()) + 1);
    }

    public Post getPost() {
        return mPost;
    }
}
