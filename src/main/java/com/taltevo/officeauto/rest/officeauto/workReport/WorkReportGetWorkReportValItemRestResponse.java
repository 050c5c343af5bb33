/*
 * Puts a typed WorkReportValDTO payload on top of the shared response base; getResponse yields
 * null until setResponse has stored a value.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

/**
 * Response wrapper whose payload holds a work report value.
 */
public class WorkReportGetWorkReportValItemRestResponse extends RestResponseBase {

    private WorkReportValDTO response;

    public WorkReportValDTO getResponse() {
        return response;
    }

    public void setResponse(WorkReportValDTO response) {
        this.response = response;
    }
}
