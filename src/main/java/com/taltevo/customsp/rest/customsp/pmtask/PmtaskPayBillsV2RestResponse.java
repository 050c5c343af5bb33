package com.taltevo.customsp.rest.customsp.pmtask;

import com.taltevo.customsp.rest.pmtask.PayBillsV2Response;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for paying the bills of a repair task.
 */
public class PmtaskPayBillsV2RestResponse extends RestResponseBase {

    private PayBillsV2Response response;

    public PayBillsV2Response getResponse() {
        return response;
    }

    public void setResponse(PayBillsV2Response response) {
        this.response = response;
    }
}
