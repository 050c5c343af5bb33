/*
 * Extends RestResponseBase with a typed payload field, so the message prompt call returns its URL
 * result under response.
 */
package com.taltevo.message.rest.message.message;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlResponse;

/**
 * Response wrapper whose payload holds the push help page URLs.
 */
public class MessagePromptGetMessagePushOpenPromptUrlRestResponse extends RestResponseBase {

    /**
     * Payload holding the push help page URLs; null until set, and stored and returned by
     * reference.
     */
    private GetMessagePushOpenPromptUrlResponse response;

    public GetMessagePushOpenPromptUrlResponse getResponse() {
        return response;
    }

    public void setResponse(GetMessagePushOpenPromptUrlResponse response) {
        this.response = response;
    }
}
