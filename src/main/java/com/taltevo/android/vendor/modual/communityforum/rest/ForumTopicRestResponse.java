/*
 * Carries one TopicVO in its response field, beside the RestResponseBase fields;
 * ForumTopicListRestResponse carries a whole page of them instead.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.customsp.rest.forum.vo.TopicVO;
import com.taltevo.rest.RestResponseBase;

/**
 * Reply carrying one topic.
 */
public class ForumTopicRestResponse extends RestResponseBase {

    private TopicVO response;

    public TopicVO getResponse() {
        return response;
    }

    public void setResponse(TopicVO response) {
        this.response = response;
    }
}
