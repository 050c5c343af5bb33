package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowGetFlowCaseDetailByIdV2RestResponse;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;

/**
 * Gets the detail of a workflow case as the user sees it in a role.
 */
public class GetFlowCaseDetailByIdV2Request extends RestRequestBase {

    public GetFlowCaseDetailByIdV2Request(Context context, GetFlowCaseDetailByIdV2Command command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_GETFLOWCASEDETAILBYIDV2_URL);
        setResponseClazz(FlowGetFlowCaseDetailByIdV2RestResponse.class);
    }
}
