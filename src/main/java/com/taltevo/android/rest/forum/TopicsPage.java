package com.taltevo.android.rest.forum;

import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * One page of posts as the post list endpoints answer it: {"response": {"posts": [...],
 * "nextPageAnchor": ...}}.
 */
public class TopicsPage {

    private List<PostDTO> posts;
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    /**
     * The answer of a post list endpoint.
     */
    public static class RestResponse extends RestResponseBase {
        private TopicsPage response;

        public TopicsPage getResponse() {
            return response;
        }
    }
}
