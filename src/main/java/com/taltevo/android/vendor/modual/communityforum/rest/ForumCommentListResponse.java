package com.taltevo.android.vendor.modual.communityforum.rest;

import java.util.List;

/**
 * One page of comments, the anchor of the next page (null on the last page) and the number of comments of the post.
 */
public class ForumCommentListResponse {

    private List<ForumCommentDTO> list;
    private Long nextPageAnchor;
    private Long total;

    public List<ForumCommentDTO> getList() {
        return list;
    }

    public void setList(List<ForumCommentDTO> list) {
        this.list = list;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
