/*
 * Configures a request that sends a report command to the draft-saving endpoint. It shares its
 * command and response classes with the submit and update requests, so only the path sets it
 * apart.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;

/**
 * Saves the report being written as the user's draft.
 */
public class PostWorkReportDraftValRequest extends RestRequestBase {

    public PostWorkReportDraftValRequest(Context context, PostWorkReportValCommand command) {
        super(context, command);
        setApi("/evh/workReport/postWorkReportDraftVal");
        setResponseClazz(WorkReportPostWorkReportValRestResponse.class);
    }
}
