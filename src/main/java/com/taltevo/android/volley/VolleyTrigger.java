package com.taltevo.android.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;

/**
 * Entry point of the REST layer: holds the one Volley queue and the values every request sends
 * (user agent, device id, context header) or logs. TaltevoApp calls initialize at startup.
 */
public final class VolleyTrigger {

    /**
     * Supplies values that change while the app runs and are read for every request.
     */
    public interface Callback {
        /**
         * Value of the X-Context header, e.g. "ns/1000 c/24 os/1".
         */
        String getXContext();
    }

    private static Context sContext;
    private static RequestQueue sRequestQueue;
    private static NetStateHelper sNetHelper;
    private static Callback sCallback;
    private static volatile String sUserAgent;
    private static volatile String sDeviceId;
    private static volatile String sLogWriteOutPath;
    private static volatile boolean sDebuggable;
    private static volatile boolean sCheckoutLogToSDCard;

    private VolleyTrigger() {
    }

    /**
     * Starts the request queue and stores the server base and API prefix requests go to.
     */
    public static synchronized void initialize(Context context, String serverBase, String prefix, NetStateHelper netHelper) {
        sContext = context.getApplicationContext();
        sNetHelper = netHelper;
        NetworkSdkPreferences.initialize(sContext, serverBase, prefix);
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(sContext);
        }
    }

    /**
     * The queue all requests go through; started on first use if initialize was not called.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            Context appContext = context != null ? context.getApplicationContext() : sContext;
            if (sContext == null) {
                sContext = appContext;
            }
            sRequestQueue = Volley.newRequestQueue(appContext);
        }
        return sRequestQueue;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The connection watcher given to initialize, or a new one when none was given.
     */
    public static synchronized NetStateHelper getNetHelper() {
        if (sNetHelper == null && sContext != null) {
            sNetHelper = new NetStateHelper(sContext);
            sNetHelper.resume();
        }
        return sNetHelper;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public static Callback getCallback() {
        return sCallback;
    }

    /**
     * The X-Context header value, or null without a callback.
     */
    public static String getXContext() {
        Callback callback = sCallback;
        return callback == null ? null : callback.getXContext();
    }

    /**
     * File that request logs are appended to while setCheckoutLogToSDCard is on.
     */
    public static void setLogWriteOutPath(String path) {
        sLogWriteOutPath = path;
    }

    public static String getLogWriteOutPath() {
        return sLogWriteOutPath;
    }

    /**
     * Logs every request and response to logcat when on.
     */
    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    /**
     * Appends every request and response to the log file when on.
     */
    public static void setCheckoutLogToSDCard(boolean checkout) {
        sCheckoutLogToSDCard = checkout;
    }

    public static boolean isCheckoutLogToSDCard() {
        return sCheckoutLogToSDCard;
    }
}
