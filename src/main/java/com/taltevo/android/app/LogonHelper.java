package com.taltevo.android.app;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.browser.utils.WebUtils;

/**
 * Whether a user is logged on, and logging the user off on this device.
 */
public final class LogonHelper {

    private LogonHelper() {
    }

    /**
     * True when a user id and a logon token are stored.
     */
    public static boolean isLoggedIn() {
        String token = UserInfoCache.getToken();
        return UserInfoCache.getUid() > 0 && token != null && !token.isEmpty();
    }

    /**
     * Drops the session on this device: the stored uid, token, cookies and profile, and the web
     * pages' cookies. The account stays to prefill the logon page. Does not call the server.
     */
    public static void offLine(Context context) {
        UserInfoCache.clearLogonInfo();
        if (context != null) {
            WebUtils.clearCookies(context);
        }
    }
}
