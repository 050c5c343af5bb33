/*
 * Carries a single ForumCommentDTO in its response field, beside the fields that come from
 * RestResponseBase.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * Reply carrying one comment.
 */
public class ForumCommentRestResponse extends RestResponseBase {

    private ForumCommentDTO response;

    public ForumCommentDTO getResponse() {
        return response;
    }

    public void setResponse(ForumCommentDTO response) {
        this.response = response;
    }
}
