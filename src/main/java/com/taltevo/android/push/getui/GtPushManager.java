package com.taltevo.android.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.taltevo.android.core.app.ModuleApplication;

/**
 * Starts and stops the Getui push service, which delivers to {@link ZlGTIntentService}.
 */
public class GtPushManager {

    private GtPushManager() {
    }

    /** Starts the push service (again) for this app. */
    public static void init() {
        Context context = ModuleApplication.getContext();
        if (context == null) {
            return;
        }
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);
    }

    /** Stops the push service, so no more pushes arrive. */
    public static void stopService() {
        Context context = ModuleApplication.getContext();
        if (context == null) {
            return;
        }
        PushManager.getInstance().turnOffPush(context);
    }
}
