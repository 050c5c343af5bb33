/*
 * Sends a DeleteFlowCaseCommand to the delete-case endpoint. The reply is parsed as a plain
 * RestResponseBase with no payload, so the caller only learns success or failure.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;

/**
 * Deletes a workflow case (the applicant's own).
 */
public class DeleteFlowCaseRequest extends RestRequestBase {

    public DeleteFlowCaseRequest(Context context, DeleteFlowCaseCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_DELETEFLOWCASE_URL);
        setResponseClazz(RestResponseBase.class);
    }
}
