package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupCommand;

/**
 * Invites users into a group. Sends the command to "/evh/group/inviteToJoin".
 */
public class InviteToJoinRequest extends RestRequestBase {

    public InviteToJoinRequest(Context context, InviteToJoinGroupCommand command) {
        super(context, command);
        setApi("/evh/group/inviteToJoin");
    }
}
