/*
 * Carries a ForumPostsListResponse in its response field, beside the RestResponseBase fields; that
 * object holds one page of PostsVO and the total.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * Reply of the post list.
 */
public class ForumPostsListRestResponse extends RestResponseBase {

    private ForumPostsListResponse response;

    public ForumPostsListResponse getResponse() {
        return response;
    }

    public void setResponse(ForumPostsListResponse response) {
        this.response = response;
    }
}
