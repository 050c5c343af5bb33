/*
 * Extends RestResponseBase with one ListTaskCategoriesResponse payload, kept as the caller passed
 * it, with no checks.
 */
package com.taltevo.customsp.rest.customsp.pmtask;

import com.taltevo.customsp.rest.pmtask.ListTaskCategoriesResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the tree of repair task categories.
 */
public class PmtaskListTaskCategoriesRestResponse extends RestResponseBase {

    /**
     * Remains null until setResponse assigns it.
     */
    private ListTaskCategoriesResponse response;

    public ListTaskCategoriesResponse getResponse() {
        return response;
    }

    public void setResponse(ListTaskCategoriesResponse response) {
        this.response = response;
    }
}
