package com.taltevo.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;

/**
 * Follows a change of the system language: re-applies the app's language setting and refreshes
 * the user agent, which names the language, for the next requests.
 */
public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        LanguageUtils.applyAppLanguage(context.getApplicationContext());
        if (TaltevoApp.getBaseConfig() != null) {
            VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
        }
    }
}
