package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValItemRestResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;

/**
 * Loads one report value (or the empty report of a template) with its receivers and form fields.
 */
public class GetWorkReportValItemRequest extends RestRequestBase {

    public GetWorkReportValItemRequest(Context context, WorkReportValIdCommand command) {
        super(context, command);
        setApi("/evh/workReport/getWorkReportValItem");
        setResponseClazz(WorkReportGetWorkReportValItemRestResponse.class);
    }
}
