/*
 * Builds the accept-task call from an AcceptTaskCommand, which the constructor hands to the base
 * request.
 */
package com.taltevo.android.vendor.modual.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Sends the acceptance of a repair task.
 */
public class AcceptTaskRequest extends RestRequestBase {

    public AcceptTaskRequest(Context context, AcceptTaskCommand command) {
        super(context, command);
        setApi("/evh/pmtask/acceptTask");
        // The reply is read as a bare RestResponseBase, so callers get only the base reply fields.
        setResponseClazz(RestResponseBase.class);
    }
}
