package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;

/**
 * Lists the users who made the current user the trustee of their reminders. The reply replaces
 * RemindTrusteesCache under this request's api key, where the create screen reads it.
 */
public class ListRemindTrusteesListRequest extends RestRequestBase {

    public ListRemindTrusteesListRequest(Context context, ListRemindTrusteesListCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_LISTREMINDTRUSTEESLIST_URL);
        setResponseClazz(ListRemindTrusteesListRestResponse.class);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        if (response instanceof ListRemindTrusteesListRestResponse) {
            RemindTrusteesCache.updateAll(getContext(), getApiKey(),
                    ((ListRemindTrusteesListRestResponse) response).getResponse());
        }
    }
}
