/*
 * Wraps a SubmitTaskCategoryCommand as a REST request that sets a repair task's category and
 * repair organization.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.customsp.rest.pmtask.SubmitTaskCategoryCommand;

/**
 * Sets the category (and repair organization) of a repair task.
 */
public class SubmitTaskCategoryRequest extends RestRequestBase {

    public SubmitTaskCategoryRequest(Context context, SubmitTaskCategoryCommand command) {
        super(context, command);
        setApi("/evh/pmtask/submitTaskCategory");
        // Only the base response class is set, so this call declares no reply type beyond
        // RestResponseBase.
        setResponseClazz(RestResponseBase.class);
    }
}
