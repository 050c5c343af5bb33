package com.taltevo.customsp.rest.customsp.forum;

import com.taltevo.customsp.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the kinds of post that can be published in a forum.
 */
public class ForumListForumServiceTypesRestResponse extends RestResponseBase {

    private ListForumServiceTypesResponse response;

    public ListForumServiceTypesResponse getResponse() {
        return response;
    }

    public void setResponse(ListForumServiceTypesResponse response) {
        this.response = response;
    }
}
