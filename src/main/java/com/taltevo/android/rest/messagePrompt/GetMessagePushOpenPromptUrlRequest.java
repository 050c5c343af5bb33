package com.taltevo.android.rest.messagePrompt;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.message.MessagePromptGetMessagePushOpenPromptUrlRestResponse;
import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlCommand;

/**
 * Fetches the page that explains how to turn on message notifications. Sends the command to "/evh/messagePrompt/getMessagePushOpenPromptUrl", answered with MessagePromptGetMessagePushOpenPromptUrlRestResponse.
 */
public class GetMessagePushOpenPromptUrlRequest extends RestRequestBase {

    public GetMessagePushOpenPromptUrlRequest(Context context, GetMessagePushOpenPromptUrlCommand command) {
        super(context, command);
        setApi("/evh/messagePrompt/getMessagePushOpenPromptUrl");
        setResponseClazz(MessagePromptGetMessagePushOpenPromptUrlRestResponse.class);
    }
}
