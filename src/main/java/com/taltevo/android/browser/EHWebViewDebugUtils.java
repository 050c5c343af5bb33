package com.taltevo.android.browser;

import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.taltevo.android.app.TaltevoApp;

/**
 * Turns on remote debugging of web views (chrome://inspect) in debuggable builds.
 */
public final class EHWebViewDebugUtils {

    private static boolean sApplied;

    private EHWebViewDebugUtils() {
    }

    /**
     * Enables web contents debugging once, when the app is debuggable.
     */
    public static synchronized void setEnabled() {
        if (sApplied) {
            return;
        }
        sApplied = true;
        try {
            ApplicationInfo info = TaltevoApp.getContext().getApplicationInfo();
            boolean debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
