package com.taltevo.android.message.conversation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.messaging.MarkMessageCheckedCommand;

/**
 * Read receipt: tells the server that the messages with the given sequence ids were seen.
 */
public class MarkMessageCheckedRequest extends RestRequestBase {

    public MarkMessageCheckedRequest(Context context, MarkMessageCheckedCommand command) {
        super(context, command);
        setApi("/message/markMessageChecked");
    }
}
