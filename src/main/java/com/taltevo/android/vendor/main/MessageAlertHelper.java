package com.taltevo.android.vendor.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.session.SessionFragment;

/**
 * What the message alert entries share: counting the unread messages off the main thread, and
 * opening the message sessions page.
 */
final class MessageAlertHelper {

    /**
     * Receives the unread count on the main thread.
     */
    interface UnreadCountListener {
        void onUnreadCount(int count);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MessageAlertHelper() {
    }

    /**
     * Counts the unread messages of the cached sessions; 0 when nobody is logged on.
     */
    static void loadUnreadCount(UnreadCountListener listener) {
        if (!LogonHelper.isLoggedIn() || TaltevoApp.getUserMessageApp() == null) {
            listener.onUnreadCount(0);
            return;
        }
        new Thread(() -> {
            int count;
            try {
                count = TaltevoApp.getUserMessageApp().getUnreadCount();
            } catch (RuntimeException e) {
                count = 0;
            }
            final int result = count;
            MAIN_HANDLER.post(() -> listener.onUnreadCount(result));
        }, "message-unread-count").start();
    }

    /**
     * Opens the message sessions; a guest is asked to log on first.
     */
    static void openMessages(Context context) {
        if (context == null || !AccessController.verify(context, Access.AUTH)) {
            return;
        }
        SessionFragment.actionActivity(context, null);
    }

    /**
     * The badge text: the count, or "99+" above 99.
     */
    static String badgeText(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
