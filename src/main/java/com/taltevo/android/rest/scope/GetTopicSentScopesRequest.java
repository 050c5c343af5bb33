package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.ui.forum.UiForumGetTopicSentScopesRestResponse;
import com.taltevo.customsp.rest.ui.forum.GetTopicSentScopeCommand;

/**
 * Lists the scopes a post can be sent to. Sends the command to "/evh/ui/forum/getTopicSentScopes", answered with UiForumGetTopicSentScopesRestResponse.
 */
public class GetTopicSentScopesRequest extends RestRequestBase {

    public GetTopicSentScopesRequest(Context context, GetTopicSentScopeCommand command) {
        super(context, command);
        setApi("/evh/ui/forum/getTopicSentScopes");
        setResponseClazz(UiForumGetTopicSentScopesRestResponse.class);
    }
}
