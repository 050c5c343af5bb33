package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportApplyUserReportTemplateRestResponse;
import com.taltevo.officeauto.rest.workReport.ApplyUserReportTemplateCommand;

/**
 * Loads a report to write from one of the user's templates (with the user's draft, if any).
 */
public class ApplyUserReportTemplateRequest extends RestRequestBase {

    public ApplyUserReportTemplateRequest(Context context, ApplyUserReportTemplateCommand command) {
        super(context, command);
        setApi("/evh/workReport/applyUserReportTemplate");
        setResponseClazz(WorkReportApplyUserReportTemplateRestResponse.class);
    }
}
