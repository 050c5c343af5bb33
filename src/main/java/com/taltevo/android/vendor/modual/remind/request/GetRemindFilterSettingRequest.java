package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindGetRemindFilterSettingRestResponse;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;

/**
 * Gets the user's remind filter (tags, sources and creators shown in the list) for an organization and target user.
 */
public class GetRemindFilterSettingRequest extends RestRequestBase {

    public GetRemindFilterSettingRequest(Context context, GetRemindFilterSettingCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_GETREMINDFILTERSETTING_URL);
        setResponseClazz(RemindGetRemindFilterSettingRestResponse.class);
    }
}
