package com.taltevo.android.push;

import android.text.TextUtils;

import com.taltevo.android.push.getui.GtPushManager;

/**
 * Sets up push for the app (through Getui) and keeps the device's push identity.
 */
public class ZlPushManager {

    private ZlPushManager() {
    }

    /** Starts the push channel; call when the app starts. */
    public static void init() {
        GtPushManager.init();
    }

    /** Saves the identity the push channel gave this device; false for an empty one or a failed save. */
    public static boolean savePushIdentify(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return false;
        }
        return PushPreferences.savePushIdentify(identify);
    }
}
