package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsResponse;

/**
 * Response wrapper whose payload holds a page of active work reports.
 */
public class WorkReportListActiveWorkReportsRestResponse extends RestResponseBase {

    private ListWorkReportsResponse response;

    public ListWorkReportsResponse getResponse() {
        return response;
    }

    public void setResponse(ListWorkReportsResponse response) {
        this.response = response;
    }
}
