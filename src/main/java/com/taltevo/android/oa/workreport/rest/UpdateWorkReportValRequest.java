/*
 * Configures a request that sends a PostWorkReportValCommand to the update endpoint and is
 * answered with the same response class as submitting.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

/**
 * Saves the changes to a submitted report.
 */
public class UpdateWorkReportValRequest extends RestRequestBase {

    public UpdateWorkReportValRequest(Context context, PostWorkReportValCommand command) {
        super(context, command);
        // On the client side, this path is the only difference between an edit and a new
        // submission.
        setApi("/evh/workReport/updateWorkReportVal");
        setResponseClazz(WorkReportPostWorkReportValRestResponse.class);
    }
}
