package com.taltevo.customsp.rest.customsp.forum;

import com.taltevo.customsp.rest.forum.CheckModuleAppAdminResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper telling whether the current user administers a forum module app.
 */
public class ForumCheckForumModuleAppAdminRestResponse extends RestResponseBase {

    private CheckModuleAppAdminResponse response;

    public CheckModuleAppAdminResponse getResponse() {
        return response;
    }

    public void setResponse(CheckModuleAppAdminResponse response) {
        this.response = response;
    }
}
