package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowGetCurrentNodeFormRestResponse;
import com.taltevo.rest.flow.GetCurrentNodeFormFieldsCommand;

/**
 * Gets the form the current node of a flow case asks to fill in (for the pressed button).
 */
public class GetCurrentNodeFormRequest extends RestRequestBase {

    public GetCurrentNodeFormRequest(Context context, GetCurrentNodeFormFieldsCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_GETCURRENTNODEFORM_URL);
        setResponseClazz(FlowGetCurrentNodeFormRestResponse.class);
    }
}
