/*
 * Sends the given command to the busy-time endpoint and parses the reply as
 * RemindGetColleagueGroupBusyTimeRestResponse. The command type is the one named for group
 * reminds, not one of its own.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindGetColleagueGroupBusyTimeRestResponse;
import com.taltevo.rest.remind.command.GetColleagueGroupRemindsCommand;

/**
 * Gets the busy times of a group of colleagues on one day.
 */
public class GetColleagueGroupBusyTimeRequest extends RestRequestBase {

    public GetColleagueGroupBusyTimeRequest(Context context, GetColleagueGroupRemindsCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_GETCOLLEAGUEGROUPBUSYTIME_URL);
        setResponseClazz(RemindGetColleagueGroupBusyTimeRestResponse.class);
    }
}
