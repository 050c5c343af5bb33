/*
 * Fetches the user config once for each queued job, waiting up to 60 seconds on the worker thread.
 * Only a response of the expected type with a non-null body is saved through CardPreferences. The
 * save happens before UpdateUserConfigEvent is posted, so a subscriber that reads CardPreferences
 * when the event arrives sees the new config.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.standardlaunchpad.view.smartcard.repository.GetUserConfigAfterStartupRequest;
import com.taltevo.android.modual.standardlaunchpad.view.smartcard.repository.UserConfigAfterStartupRestResponse;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the user config (smart card info included) in the background, stores it and announces
 * it with {@link UpdateUserConfigEvent}. A failed load keeps the stored config.
 */
public class GetUserConfigService extends JobIntentServiceBase {

    public static final int JOB_ID = GetUserConfigService.class.hashCode();

    public static void startService(Context context) {
        if (context == null) {
            return;
        }
        // Each call enqueues a new job, so repeated calls fetch the config repeatedly.
        enqueueWork(context, GetUserConfigService.class, JOB_ID, new Intent(context, GetUserConfigService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        RestResponseBase response = executeSync(new GetUserConfigAfterStartupRequest(getBaseContext()), 60);
        // A null from executeSync, a response of another type, or an empty body skips both the
        // save and the event.
        if (response instanceof UserConfigAfterStartupRestResponse
                && ((UserConfigAfterStartupRestResponse) response).getResponse() != null) {
            CardPreferences.saveUserConfig(((UserConfigAfterStartupRestResponse) response).getResponse());
            EventBus.getDefault().post(new UpdateUserConfigEvent());
        }
    }
}
