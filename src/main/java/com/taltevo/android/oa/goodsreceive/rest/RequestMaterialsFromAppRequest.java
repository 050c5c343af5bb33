package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.realty.rest.warehouse.RequestMaterialsFromAppCommand;
import com.taltevo.realty.rest.realty.warehouse.WarehouseRequestMaterialsFromAppRestResponse;

/**
 * Submits a goods receipt made in the app; the answer tells which goods' stock changed meanwhile.
 */
public class RequestMaterialsFromAppRequest extends RestRequestBase {

    public RequestMaterialsFromAppRequest(Context context, RequestMaterialsFromAppCommand command) {
        super(context, command);
        setApi("/evh/warehouse/requestMaterialsFromApp");
        setResponseClazz(WarehouseRequestMaterialsFromAppRestResponse.class);
    }
}
