package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.forum.ForumUpdateTopicRestResponse;
import com.taltevo.customsp.rest.ui.forum.NewTopicBySceneCommand;

/**
 * Saves changes to a published post. Sends the command to "/evh/forum/updateTopic", answered with ForumUpdateTopicRestResponse.
 */
public class UpdateTopicRequest extends RestRequestBase {

    public UpdateTopicRequest(Context context, NewTopicBySceneCommand command) {
        super(context, command);
        setApi("/evh/forum/updateTopic");
        setResponseClazz(ForumUpdateTopicRestResponse.class);
    }
}
