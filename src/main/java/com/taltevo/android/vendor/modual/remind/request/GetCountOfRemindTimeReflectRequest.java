/*
 * Sends a GetCountOfRemindTimeReflectCommand to its endpoint and parses the reply as
 * RemindGetCountOfRemindTimeReflectRestResponse. The class does nothing of its own beyond choosing
 * that endpoint and that reply type.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindGetCountOfRemindTimeReflectRestResponse;
import com.taltevo.rest.remind.command.GetCountOfRemindTimeReflectCommand;

/**
 * Counts the share members who are busy during the time of a reminder.
 */
public class GetCountOfRemindTimeReflectRequest extends RestRequestBase {

    public GetCountOfRemindTimeReflectRequest(Context context, GetCountOfRemindTimeReflectCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_GETCOUNTOFREMINDTIMEREFLECT_URL);
        setResponseClazz(RemindGetCountOfRemindTimeReflectRestResponse.class);
    }
}
