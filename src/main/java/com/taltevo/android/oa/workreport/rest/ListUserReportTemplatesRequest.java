/*
 * Configures a RestRequestBase that sends a ListUserReportTemplatesCommand to the user-template
 * listing endpoint and expects the matching response class; sending and callbacks are left to the
 * base class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListUserReportTemplatesRestResponse;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesCommand;

/**
 * Lists the report templates the user made, page by page.
 */
public class ListUserReportTemplatesRequest extends RestRequestBase {

    public ListUserReportTemplatesRequest(Context context, ListUserReportTemplatesCommand command) {
        super(context, command);
        setApi("/evh/workReport/listUserReportTemplates");
        // Callers cast the answer to this type.
        setResponseClazz(WorkReportListUserReportTemplatesRestResponse.class);
    }
}
