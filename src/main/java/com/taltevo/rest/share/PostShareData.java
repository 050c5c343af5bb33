package com.taltevo.rest.share;

/**
 * Share data of a forum post, sent as JSON inside a ShareCommand.
 */
public class PostShareData {

    private Long postId;

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }
}
