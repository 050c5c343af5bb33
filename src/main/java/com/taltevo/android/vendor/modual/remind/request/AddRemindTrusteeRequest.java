package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.command.AddRemindTrusteeCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes a colleague the trustee of the user's reminders. On success it posts {@link SetRemindTrusteeMeEvent}, so the trustee lists reload.
 */
public class AddRemindTrusteeRequest extends RestRequestBase {

    public AddRemindTrusteeRequest(Context context, AddRemindTrusteeCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_REMIND_ADDREMINDTRUSTEE_URL);
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        EventBus.getDefault().post(new SetRemindTrusteeMeEvent());
    }
}
