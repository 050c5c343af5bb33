/*
 * Configures a request that sends a PostWorkReportValCommand to the submit endpoint.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

/**
 * Submits a new report; the response is the stored report.
 */
public class PostWorkReportValRequest extends RestRequestBase {

    public PostWorkReportValRequest(Context context, PostWorkReportValCommand command) {
        super(context, command);
        // The command and response types match the draft and update requests, so this path alone
        // marks the report as submitted rather than kept as a draft.
        setApi("/evh/workReport/postWorkReportVal");
        setResponseClazz(WorkReportPostWorkReportValRestResponse.class);
    }
}
