package com.taltevo.customsp.rest.customsp.pmtask;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.pmtask.GetRepairOrgConfigCommand;

/**
 * Request for the repair organisation configured for an app and owner; the reply is parsed as a
 * PmtaskGetRepairOrgConfigRestResponse.
 */
public class GetRepairOrgConfigRequest extends RestRequestBase {

    public GetRepairOrgConfigRequest(Context context, GetRepairOrgConfigCommand command) {
        super(context, command);
        setApi("/evh/pmtask/getRepairOrgConfig");
        setResponseClazz(PmtaskGetRepairOrgConfigRestResponse.class);
    }
}
