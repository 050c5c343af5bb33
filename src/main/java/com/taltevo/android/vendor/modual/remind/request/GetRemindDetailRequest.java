/*
 * Sends a GetRemindCommand to the detail endpoint and parses the reply as
 * RemindGetRemindDetailRestResponse. Beyond choosing the endpoint and the reply type, the class
 * adds no handling.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindGetRemindDetailRestResponse;
import com.taltevo.rest.remind.GetRemindCommand;

/**
 * Gets the details of one reminder.
 */
public class GetRemindDetailRequest extends RestRequestBase {

    public GetRemindDetailRequest(Context context, GetRemindCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_GETREMINDDETAIL_URL);
        setResponseClazz(RemindGetRemindDetailRestResponse.class);
    }
}
