/*
 * Builds the request that fetches one forum post: the constructor hands the GetTopicCommand to the
 * base class, then fixes the api path and the response type the answer is read as.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.forum.ForumGetTopicRestResponse;
import com.taltevo.customsp.rest.forum.GetTopicCommand;

/**
 * Fetches one post. Sends the command to "/evh/forum/getTopic", answered with ForumGetTopicRestResponse.
 */
public class GetTopicRequest extends RestRequestBase {

    public GetTopicRequest(Context context, GetTopicCommand command) {
        super(context, command);
        setApi("/evh/forum/getTopic");
        setResponseClazz(ForumGetTopicRestResponse.class);
    }
}
