package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.forum.ForumListForumServiceTypesRestResponse;
import com.taltevo.customsp.rest.forum.ListForumServiceTypesCommand;

/**
 * Lists the service types a forum offers (what can be posted). Sends the command to "/evh/forum/listForumServiceTypes", answered with ForumListForumServiceTypesRestResponse.
 */
public class ListForumServiceTypesRequest extends RestRequestBase {

    public ListForumServiceTypesRequest(Context context, ListForumServiceTypesCommand command) {
        super(context, command);
        setApi("/evh/forum/listForumServiceTypes");
        setResponseClazz(ForumListForumServiceTypesRestResponse.class);
    }
}
