package com.taltevo.android.message;

import androidx.core.app.NotificationManagerCompat;

import com.taltevo.android.app.TaltevoApp;

/**
 * Checks about the system notifications of message alerts.
 */
public class MessageNotificationUtils {

    private MessageNotificationUtils() {
    }

    /**
     * True when the user allows this app to show notifications.
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(TaltevoApp.getContext()).areNotificationsEnabled();
    }
}
