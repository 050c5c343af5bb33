package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.customsp.rest.forum.vo.PostsVO;
import com.taltevo.rest.RestResponseBase;

/**
 * Reply carrying one post (a dynamic or an article).
 */
public class ForumPostsRestResponse extends RestResponseBase {

    private PostsVO response;

    public PostsVO getResponse() {
        return response;
    }

    public void setResponse(PostsVO response) {
        this.response = response;
    }
}
