/*
 * Tracks whether the device has a connected network and answers questions about the current
 * network. The constructor stores an application context and the starting connected flag. resume
 * registers a default-network callback whose onAvailable and onLost both call updateState;
 * updateState reads the active network again and calls the onStateChanged hook only when the flag
 * flips. pause unregisters that callback. resume and pause are synchronized and share mCallback,
 * so repeated resume calls register at most one callback. The static helpers read
 * ConnectivityManager, TelephonyManager and proxy settings, and return false or
 * NETWORK_CLASS_UNKNOWN when a service or value is missing.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.telephony.TelephonyManager;

/**
 * Follows the device's network connection once resumed, and answers questions about the network:
 * connected or not, Wi-Fi or not, the mobile generation, and whether a proxy is set.
 */
public class NetStateHelper {

    /**
     * getNetworkClass returns these values; 0 covers a type that could not be read and any type
     * missing from its table.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_2_G = 1;
    public static final int NETWORK_CLASS_3_G = 2;
    public static final int NETWORK_CLASS_4_G = 3;
    public static final int NETWORK_CLASS_5_G = 4;

    protected final Context mContext;
    /**
     * updateState is not synchronized and runs both from resume and from the network callback,
     * which may run on another thread; volatile lets isConnected see the latest value.
     */
    private volatile boolean mConnected;
    /**
     * Non-null while a callback is registered. It is cleared on pause and when registration fails,
     * so the next resume registers again.
     */
    private ConnectivityManager.NetworkCallback mCallback;

    public NetStateHelper(Context context) {
        // The application context is kept when there is one, so a long-lived helper does not hold
        // an activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Because the flag starts from the current state, the first updateState reports nothing
        // unless the connection changed after construction.
        mConnected = isNetworkConnected(mContext);
    }

    /** Starts following connection changes. */
    public synchronized void resume() {
        // The state is refreshed before the early return, so a change that happened while paused
        // is still reported when resume is called on an already registered helper.
        updateState();
        if (mCallback != null) {
            return;
        }
        ConnectivityManager cm = connectivity(mContext);
        if (cm == null) {
            return;
        }
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                updateState();
            }

            @Override
            public void onLost(Network network) {
                updateState();
            }
        };
        try {
            // Any exception leaves the helper unregistered; clearing mCallback lets a later resume
            // try again rather than treating the helper as registered.
            cm.registerDefaultNetworkCallback(mCallback);
        } catch (Exception e) {
            mCallback = null;
        }
    }

    /** Stops following connection changes. */
    public synchronized void pause() {
        ConnectivityManager cm = connectivity(mContext);
        if (cm != null && mCallback != null) {
            try {
                // A failure here is swallowed, and mCallback is cleared below either way.
                cm.unregisterNetworkCallback(mCallback);
            } catch (Exception ignored) {
                // already unregistered
            }
        }
        mCallback = null;
    }

    /** Reads the connection state again and tells subclasses when it changed. */
    public void updateState() {
        boolean connected = isNetworkConnected(mContext);
        // The change is worked out before the flag is stored. Example: mConnected is true and the
        // network is lost, so connected is false, changed is true, and the subclass is told false
        // once; a second onLost finds no change and calls nothing.
        boolean changed = connected != mConnected;
        mConnected = connected;
        if (changed) {
            onStateChanged(connected);
        }
    }

    /** Called after the connection state changed. */
    protected void onStateChanged(boolean connected) {
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** The mobile generation of the current data network, one of the NETWORK_CLASS_ constants. */
    public int getNetworkClass() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return NETWORK_CLASS_UNKNOWN;
        }
        int type;
        try {
            // Reading the data network type can need the phone-state permission; without it the
            // class is UNKNOWN rather than an exception.
            type = tm.getDataNetworkType();
        } catch (SecurityException e) {
            return NETWORK_CLASS_UNKNOWN;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN (cellular calls and data over Wi-Fi) is counted as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_CLASS_4_G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_CLASS_5_G;
            // NETWORK_TYPE_UNKNOWN and any type not listed above.
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    static ConnectivityManager connectivity(Context context) {
        // A null context gives null, and every caller treats a null manager as "not connected".
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = connectivity(context);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, which counts as
        // disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active connection is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = connectivity(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        // When the legacy type is not TYPE_WIFI, the capabilities of the active network decide, so
        // a network with Wi-Fi transport still counts.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** True when the Wi-Fi connection goes through an HTTP proxy. */
    public static boolean isWifiProxy(Context context) {
        // The proxy is only checked while on Wi-Fi; a proxy set on mobile data gives false.
        if (!isWifiConnected(context)) {
            return false;
        }
        ConnectivityManager cm = connectivity(context);
        ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
        // The system proxy counts only with a host and a positive port.
        if (proxy != null && proxy.getHost() != null && proxy.getPort() > 0) {
            return true;
        }
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return host != null && !host.isEmpty() && port != null && !"-1".equals(port);
    }
}
