/*
 * Wraps one GroupMemberDTO as the payload of a RestResponseBase reply; the field stays null until
 * setResponse is called.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for a group member snapshot.
 */
public class GetGroupMemberSnapshotRestResponse extends RestResponseBase {

    private GroupMemberDTO response;

    public GroupMemberDTO getResponse() {
        return response;
    }

    public void setResponse(GroupMemberDTO response) {
        this.response = response;
    }

}
