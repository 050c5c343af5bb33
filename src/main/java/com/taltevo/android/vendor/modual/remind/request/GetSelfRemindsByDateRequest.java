package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindGetSelfRemindsByDateRestResponse;
import com.taltevo.rest.remind.command.GetSelfRemindsByDateCommand;

/**
 * Lists the reminders of one day for the user (or the colleague whose calendar is shown).
 */
public class GetSelfRemindsByDateRequest extends RestRequestBase {

    public GetSelfRemindsByDateRequest(Context context, GetSelfRemindsByDateCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_GETSELFREMINDSBYDATE_URL);
        setResponseClazz(RemindGetSelfRemindsByDateRestResponse.class);
    }
}
