package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.remind.RemindListRemindRedBadgesRestResponse;
import com.taltevo.rest.remind.command.ListRemindRedBadgesCommand;

/**
 * Lists the days between two dates that have reminders, for the dots of the calendar.
 */
public class ListRemindRedBadgesRequest extends RestRequestBase {

    public ListRemindRedBadgesRequest(Context context, ListRemindRedBadgesCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_LISTREMINDREDBADGES_URL);
        setResponseClazz(RemindListRemindRedBadgesRestResponse.class);
    }
}
