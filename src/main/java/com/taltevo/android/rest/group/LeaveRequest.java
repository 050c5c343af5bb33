package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

/**
 * Leaves a group through "/evh/group/leave". The group left can travel with the request for the
 * callback.
 */
public class LeaveRequest extends RestRequestBase {

    private final GroupDTO mGroupDTO;

    public LeaveRequest(Context context, LeaveGroupCommand command) {
        this(context, command, null);
    }

    public LeaveRequest(Context context, LeaveGroupCommand command, GroupDTO groupDTO) {
        super(context, command);
        mGroupDTO = groupDTO;
        setApi("/evh/group/leave");
    }

    /**
     * The group left, null when not given.
     */
    public GroupDTO getGroupDTO() {
        return mGroupDTO;
    }
}
