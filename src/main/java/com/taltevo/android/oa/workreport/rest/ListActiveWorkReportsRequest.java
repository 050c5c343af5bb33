package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;

/**
 * Lists the reports (report templates) that are active, so the user can write one, page by page.
 */
public class ListActiveWorkReportsRequest extends RestRequestBase {

    public ListActiveWorkReportsRequest(Context context, ListWorkReportsCommand command) {
        super(context, command);
        setApi("/evh/workReport/listActiveWorkReports");
        setResponseClazz(WorkReportListActiveWorkReportsRestResponse.class);
    }
}
