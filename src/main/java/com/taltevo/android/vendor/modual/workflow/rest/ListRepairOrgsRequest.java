/*
 * Wraps a ListRepairOrgsCommand as a REST request for the repair organizations a repair task can
 * be given to. The constructor sets a literal pmtask path and the pmtask response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskListRepairOrgsRestResponse;
import com.taltevo.customsp.rest.pmtask.ListRepairOrgsCommand;

/**
 * Lists the repair organizations a repair task can be given to.
 */
public class ListRepairOrgsRequest extends RestRequestBase {

    public ListRepairOrgsRequest(Context context, ListRepairOrgsCommand command) {
        super(context, command);
        setApi("/evh/pmtask/listRepairOrgs");
        setResponseClazz(PmtaskListRepairOrgsRestResponse.class);
    }
}
