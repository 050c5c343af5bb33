package com.taltevo.customsp.rest.customsp.pmtask;

import com.taltevo.customsp.rest.pmtask.ListRepairOrgsResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the repair units that can take a task.
 */
public class PmtaskListRepairOrgsRestResponse extends RestResponseBase {

    private ListRepairOrgsResponse response;

    public ListRepairOrgsResponse getResponse() {
        return response;
    }

    public void setResponse(ListRepairOrgsResponse response) {
        this.response = response;
    }
}
