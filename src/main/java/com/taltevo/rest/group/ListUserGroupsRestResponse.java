package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Response wrapper for the groups of the current user.
 */
public class ListUserGroupsRestResponse extends RestResponseBase {

    private List<GroupDTO> response;

    public List<GroupDTO> getResponse() {
        return response;
    }

    public void setResponse(List<GroupDTO> response) {
        this.response = response;
    }

}
