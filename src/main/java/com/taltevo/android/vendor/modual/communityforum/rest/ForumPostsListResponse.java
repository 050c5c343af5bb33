package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.customsp.rest.forum.vo.PostsVO;

import java.util.List;

/**
 * One page of posts and the number of posts of all pages.
 */
public class ForumPostsListResponse {

    private List<PostsVO> list;
    private Integer total;

    public List<PostsVO> getList() {
        return list;
    }

    public void setList(List<PostsVO> list) {
        this.list = list;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
