/*
 * Wraps a GetFlowFormValueByUserCommand as a REST request for the form values of a workflow case
 * that the user may see. The constructor passes the command and context to the base class, then
 * sets the API path and the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowGetFlowFormValueByUserRestResponse;
import com.taltevo.rest.flow.GetFlowFormValueByUserCommand;

/**
 * Gets the form values of a workflow case as the user may see them.
 */
public class GetFlowFormValueByUserRequest extends RestRequestBase {

    public GetFlowFormValueByUserRequest(Context context, GetFlowFormValueByUserCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_GETFLOWFORMVALUEBYUSER_URL);
        setResponseClazz(FlowGetFlowFormValueByUserRestResponse.class);
    }
}
