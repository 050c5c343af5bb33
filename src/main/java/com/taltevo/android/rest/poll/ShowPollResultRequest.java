package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.poll.PollShowResultRestResponse;
import com.taltevo.rest.poll.PollShowResultCommand;

/**
 * Fetches the result of a poll. Sends the command to "/evh/poll/showResult", answered with PollShowResultRestResponse.
 */
public class ShowPollResultRequest extends RestRequestBase {

    public ShowPollResultRequest(Context context, PollShowResultCommand command) {
        super(context, command);
        setApi("/evh/poll/showResult");
        setResponseClazz(PollShowResultRestResponse.class);
    }
}
