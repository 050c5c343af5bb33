package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.poll.PollVoteCommand;

/**
 * Votes in a poll. Sends the command to "/evh/poll/vote".
 */
public class VoteRequest extends RestRequestBase {

    public VoteRequest(Context context, PollVoteCommand command) {
        super(context, command);
        setApi("/evh/poll/vote");
    }
}
