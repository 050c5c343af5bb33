package com.taltevo.android.tools;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.user.user.UserInfo;

/**
 * Checks and actions on the logged-on user.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /**
     * True when the user's identity is verified (the profile carries an identity number tag).
     */
    public static boolean isRealName(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getIdentityNumberTag());
    }

    /**
     * Logs the user off on this device: clears the session and its notification, and closes the
     * message connection. Does not open the logon page.
     */
    public static void exitOffline(Context context) {
        NotificationUtils.cancelNotification(context, 1);
        LogonHelper.offLine(context);
        try {
            TaltevoApp.getClientController().disconnect(true);
        } catch (RuntimeException ignored) {
            // no message client in this process
        }
    }
}
