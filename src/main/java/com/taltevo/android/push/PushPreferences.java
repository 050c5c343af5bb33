package com.taltevo.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.core.app.ModuleApplication;

/**
 * Saved push settings: the push identity of this device, sent to the server so it can push to
 * it (e.g. "getui:&lt;client id&gt;").
 */
public class PushPreferences {

    private static final String PREFS = "push_preferences";
    private static final String KEY_PUSH_IDENTIFY = "push_identify";

    private PushPreferences() {
    }

    private static SharedPreferences prefs() {
        Context context = ModuleApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved push identity, or "" when there is none. */
    public static String getPushIdentify() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_PUSH_IDENTIFY, "");
    }

    /** Saves the push identity; false when it could not be saved. */
    public static boolean savePushIdentify(String identify) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.edit().putString(KEY_PUSH_IDENTIFY, identify).commit();
    }
}
