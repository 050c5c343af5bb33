package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;

/**
 * Response wrapper whose payload holds a page of submitted work report values.
 */
public class WorkReportListSubmittedWorkReportsValRestResponse extends RestResponseBase {

    private ListWorkReportsValResponse response;

    public ListWorkReportsValResponse getResponse() {
        return response;
    }

    public void setResponse(ListWorkReportsValResponse response) {
        this.response = response;
    }
}
