package com.taltevo.android.message.conversation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Sends one message (its channels, body type and body) to the message server.
 */
public class SendMessageRequest extends RestRequestBase {

    public SendMessageRequest(Context context, MessageDTO command) {
        super(context, command);
        setApi("/message/sendMessage");
    }
}
