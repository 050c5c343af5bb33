package com.taltevo.android.vendor.modual.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskPayBillsV2RestResponse;
import com.taltevo.customsp.rest.pmtask.CreatePmTaskOrderCommand;

/**
 * Creates the payment order of the fees of a repair task; the reply carries the order and its pay
 * page.
 */
public class PayBillsV2Request extends RestRequestBase {

    public PayBillsV2Request(Context context, CreatePmTaskOrderCommand command) {
        super(context, command);
        setApi("/evh/pmtask/payBillsV2");
        setResponseClazz(PmtaskPayBillsV2RestResponse.class);
    }
}
