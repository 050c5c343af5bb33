/*
 * Wraps a ListTaskCategoriesCommand as a REST request for the repair task categories and their
 * sub-categories. It pairs a literal pmtask path with PmtaskListTaskCategoriesRestResponse as the
 * response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskListTaskCategoriesRestResponse;
import com.taltevo.customsp.rest.pmtask.ListTaskCategoriesCommand;

/**
 * Lists the categories (with their sub-categories) of repair tasks.
 */
public class ListTaskCategoriesRequest extends RestRequestBase {

    public ListTaskCategoriesRequest(Context context, ListTaskCategoriesCommand command) {
        super(context, command);
        setApi("/evh/pmtask/listTaskCategories");
        setResponseClazz(PmtaskListTaskCategoriesRestResponse.class);
    }
}
