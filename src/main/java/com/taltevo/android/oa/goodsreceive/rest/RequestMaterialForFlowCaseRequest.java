package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.realty.rest.device_management.RequestMaterialsForFlowCaseCommand;

/**
 * Records the goods taken for a node of a flow case (a repair task, for example); the answer carries no data.
 */
public class RequestMaterialForFlowCaseRequest extends RestRequestBase {

    public RequestMaterialForFlowCaseRequest(Context context, RequestMaterialsForFlowCaseCommand command) {
        super(context, command);
        setApi("/evh/deviceManagement/requestMaterialsForFlowCase");
    }
}
