/*
 * Adds a single GroupDTO payload to the RestResponseBase reply; getResponse returns null until
 * setResponse stores one.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for a group.
 */
public class GetRestResponse extends RestResponseBase {

    private GroupDTO response;

    public GroupDTO getResponse() {
        return response;
    }

    public void setResponse(GroupDTO response) {
        this.response = response;
    }

}
