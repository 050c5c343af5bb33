/*
 * Configures a RestRequestBase for listing activity categories; the caller supplies the
 * ListActivityCategoryCommand, and the base class sends it.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.activity.ActivityListActivityCategoryRestResponse;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryCommand;

/**
 * Lists the activity categories. Sends the command to "/evh/activity/listActivityCategory", answered with ActivityListActivityCategoryRestResponse.
 */
public class ListActivityCategoryRequest extends RestRequestBase {

    public ListActivityCategoryRequest(Context context, ListActivityCategoryCommand command) {
        super(context, command);
        setApi("/evh/activity/listActivityCategory");
        // Unlike the confirm and reject requests, this one names a response class, so callers can
        // cast the answer to it.
        setResponseClazz(ActivityListActivityCategoryRestResponse.class);
    }
}
