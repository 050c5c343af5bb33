package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesResponse;

/**
 * Response wrapper whose payload holds a page of user report templates.
 */
public class WorkReportListUserReportTemplatesRestResponse extends RestResponseBase {

    private ListUserReportTemplatesResponse response;

    public ListUserReportTemplatesResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserReportTemplatesResponse response) {
        this.response = response;
    }
}
