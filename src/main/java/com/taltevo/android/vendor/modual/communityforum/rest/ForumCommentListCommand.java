package com.taltevo.android.vendor.modual.communityforum.rest;

/**
 * Command of the comment list: one page of the comments of a post, after the page anchor.
 */
public class ForumCommentListCommand {

    private Long postsId;
    private Long pageAnchor;
    private Integer pageSize;

    public Long getPostsId() {
        return postsId;
    }

    public void setPostsId(Long postsId) {
        this.postsId = postsId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
