package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.customsp.rest.forum.vo.TopicVO;

import java.util.List;

/**
 * One page of topics and the number of topics of all pages.
 */
public class ForumTopicListResponse {

    private List<TopicVO> list;
    private Integer total;

    public List<TopicVO> getList() {
        return list;
    }

    public void setList(List<TopicVO> list) {
        this.list = list;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
