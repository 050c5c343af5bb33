package com.taltevo.android.push.mipush;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.taltevo.android.core.app.ModuleApplication;

/**
 * Helpers for the notifications that arrive through Xiaomi's push channel.
 */
public class MIPushUtils {

    private MIPushUtils() {
    }

    /** Removes the app's push notifications from the status bar. */
    public static void clearMiPushNotification() {
        Context context = ModuleApplication.getContext();
        if (context != null) {
            NotificationManagerCompat.from(context).cancelAll();
        }
    }
}
