/*
 * Sends the given command to the create-reminder endpoint and reads the reply only as the base
 * response, so no fields beyond the common ones come back to the caller.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.command.CreateRemindCommand;

/**
 * Creates a reminder.
 */
public class CreateRemindRequest extends RestRequestBase {

    public CreateRemindRequest(Context context, CreateRemindCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_CREATEREMIND_URL);
        setResponseClazz(RestResponseBase.class);
    }
}
