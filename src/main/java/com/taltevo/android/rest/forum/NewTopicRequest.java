package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.forum.ForumNewTopicRestResponse;
import com.taltevo.customsp.rest.ui.forum.NewTopicBySceneCommand;

/**
 * Publishes a new post, or saves it as a draft. Sends the command to "/evh/forum/newTopic", answered with ForumNewTopicRestResponse.
 */
public class NewTopicRequest extends RestRequestBase {

    public NewTopicRequest(Context context, NewTopicBySceneCommand command) {
        super(context, command);
        setApi("/evh/forum/newTopic");
        setResponseClazz(ForumNewTopicRestResponse.class);
    }
}
