/*
 * Carries a ForumTopicListResponse in its response field, beside the RestResponseBase fields; that
 * object holds one page of TopicVO and the total.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * Reply of the topic list.
 */
public class ForumTopicListRestResponse extends RestResponseBase {

    private ForumTopicListResponse response;

    public ForumTopicListResponse getResponse() {
        return response;
    }

    public void setResponse(ForumTopicListResponse response) {
        this.response = response;
    }
}
