package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.forum.ForumCheckForumModuleAppAdminRestResponse;
import com.taltevo.customsp.rest.forum.CheckModuleAppAdminCommand;

/**
 * Asks whether the user administers a forum module app. Sends the command to "/evh/forum/checkForumModuleAppAdmin", answered with ForumCheckForumModuleAppAdminRestResponse.
 */
public class CheckForumModuleAppAdminRequest extends RestRequestBase {

    public CheckForumModuleAppAdminRequest(Context context, CheckModuleAppAdminCommand command) {
        super(context, command);
        setApi("/evh/forum/checkForumModuleAppAdmin");
        setResponseClazz(ForumCheckForumModuleAppAdminRestResponse.class);
    }
}
