package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.realty.rest.device_management.ListMaterialsByFlowCaseIdCommand;
import com.taltevo.realty.rest.realty.device_management.DeviceManagementListMaterialsByFlowCaseIdRestResponse;

/**
 * Loads the goods (and the reason) already recorded for a node of a flow case.
 */
public class ListMaterialsByFlowCaseIdRequest extends RestRequestBase {

    public ListMaterialsByFlowCaseIdRequest(Context context, ListMaterialsByFlowCaseIdCommand command) {
        super(context, command);
        setApi("/evh/deviceManagement/listMaterialsByFlowCaseId");
        setResponseClazz(DeviceManagementListMaterialsByFlowCaseIdRestResponse.class);
    }
}
