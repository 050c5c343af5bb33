/*
 * Extends RestResponseBase with a FetchMessageCommandResponse payload, which holds the message
 * page and its next page anchor.
 */
package com.taltevo.message.rest.message.messaging;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.message.rest.messaging.FetchMessageCommandResponse;

/**
 * Response wrapper whose payload holds a page of fetched messages.
 */
public class MessageFetchPastToRecentMessagesRestResponse extends RestResponseBase {

    /**
     * Null until set; the getter returns the same object the setter stored.
     */
    private FetchMessageCommandResponse response;

    public FetchMessageCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FetchMessageCommandResponse response) {
        this.response = response;
    }
}
