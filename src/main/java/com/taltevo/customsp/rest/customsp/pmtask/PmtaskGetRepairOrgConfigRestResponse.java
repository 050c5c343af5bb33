package com.taltevo.customsp.rest.customsp.pmtask;

import com.taltevo.customsp.rest.pmtask.GetRepairOrgConfigResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the repair unit configuration of a repair app.
 */
public class PmtaskGetRepairOrgConfigRestResponse extends RestResponseBase {

    private GetRepairOrgConfigResponse response;

    public GetRepairOrgConfigResponse getResponse() {
        return response;
    }

    public void setResponse(GetRepairOrgConfigResponse response) {
        this.response = response;
    }
}
