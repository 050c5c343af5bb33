package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.realty.rest.warehouse.ListWarehousesByCommunityCommand;
import com.taltevo.realty.rest.realty.warehouse.WarehouseCheckWarehouseAvailableRestResponse;

/**
 * Asks whether the community has a warehouse the user can take goods from, and whether the user may check the inventory.
 */
public class CheckWarehouseAvailableRequest extends RestRequestBase {

    public CheckWarehouseAvailableRequest(Context context, ListWarehousesByCommunityCommand command) {
        super(context, command);
        setApi("/evh/warehouse/checkWarehouseAvailable");
        setResponseClazz(WarehouseCheckWarehouseAvailableRestResponse.class);
    }
}
