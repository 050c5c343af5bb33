/*
 * Adds a VoteVO payload to the shared fields of RestResponseBase.
 */
package com.taltevo.customsp.rest.customsp.forum;

import com.taltevo.customsp.rest.forum.vo.VoteVO;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for loading one vote post.
 */
public class ForumVoteGetRestResponse extends RestResponseBase {

    /**
     * Null until set; getResponse returns the stored object itself.
     */
    private VoteVO response;

    public VoteVO getResponse() {
        return response;
    }

    public void setResponse(VoteVO response) {
        this.response = response;
    }
}
