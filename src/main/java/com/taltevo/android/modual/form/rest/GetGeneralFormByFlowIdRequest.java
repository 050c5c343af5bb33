/*
 * Configures a REST request for the flow API endpoint that returns the general form bound to a
 * flow. The constructor sets the endpoint and the response type, so nothing else is needed before
 * sending it.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowGetGeneralFormByFlowIdRestResponse;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdCommand;

/**
 * Gets the general form bound to a workflow, with its business variables filled in.
 */
public class GetGeneralFormByFlowIdRequest extends RestRequestBase {

    public GetGeneralFormByFlowIdRequest(Context context, GetGeneralFormByFlowIdCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_GETGENERALFORMBYFLOWID_URL);
        // Names the class the server's reply is parsed as.
        setResponseClazz(FlowGetGeneralFormByFlowIdRestResponse.class);
    }
}
