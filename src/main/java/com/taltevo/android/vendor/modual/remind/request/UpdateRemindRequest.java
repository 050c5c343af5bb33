/*
 * Sends a reminder's edited fields, held in the given command, to the reminder update endpoint as
 * one call.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.command.UpdateRemindCommand;

/**
 * Saves the changes of a reminder.
 */
public class UpdateRemindRequest extends RestRequestBase {

    public UpdateRemindRequest(Context context, UpdateRemindCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_UPDATEREMIND_URL);
        // The reply is parsed as the base response type, so nothing beyond its common fields is
        // read.
        setResponseClazz(RestResponseBase.class);
    }
}
