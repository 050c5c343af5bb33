/*
 * Carries a ForumCommentListResponse in its response field, beside the RestResponseBase fields;
 * that object holds the page, next anchor and total.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * Reply of the comment list.
 */
public class ForumCommentListRestResponse extends RestResponseBase {

    private ForumCommentListResponse response;

    public ForumCommentListResponse getResponse() {
        return response;
    }

    public void setResponse(ForumCommentListResponse response) {
        this.response = response;
    }
}
