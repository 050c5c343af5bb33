package com.taltevo.android.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's network watcher: follows the connection (see NetStateHelper), tells listeners when it
 * changes, and reads Wi-Fi facts for clock-in.
 */
public class NetHelper extends NetStateHelper {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    /** Told on the main thread when the connection changes; state is STATE_CONNECTED or STATE_DISCONNECTED. */
    public interface NetStateListener {
        void onNetStateChanged(int state);
    }

    private final List<NetStateListener> mListeners = new ArrayList<>();
    private final List<WeakReference<NetStateListener>> mWeakListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NetHelper(Context context) {
        super(context);
    }

    public synchronized void addListener(NetStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(NetStateListener listener) {
        mListeners.remove(listener);
        for (int i = mWeakListeners.size() - 1; i >= 0; i--) {
            NetStateListener l = mWeakListeners.get(i).get();
            if (l == null || l == listener) {
                mWeakListeners.remove(i);
            }
        }
    }

    /** Adds a listener held weakly, so it does not keep its owner alive. */
    public synchronized void addWeakListener(NetStateListener listener) {
        if (listener != null) {
            mWeakListeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    protected void onStateChanged(boolean connected) {
        final int state = connected ? STATE_CONNECTED : STATE_DISCONNECTED;
        final List<NetStateListener> targets = new ArrayList<>();
        synchronized (this) {
            targets.addAll(mListeners);
            for (int i = mWeakListeners.size() - 1; i >= 0; i--) {
                NetStateListener l = mWeakListeners.get(i).get();
                if (l == null) {
                    mWeakListeners.remove(i);
                } else {
                    targets.add(l);
                }
            }
        }
        mHandler.post(() -> {
            for (NetStateListener l : targets) {
                l.onNetStateChanged(state);
            }
        });
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "none", for the user agent. */
    public String getCurrentNetworkType() {
        if (!isNetworkConnected(mContext)) {
            return "none";
        }
        if (isWifiConnected(mContext)) {
            return "wifi";
        }
        switch (getNetworkClass()) {
            case NETWORK_CLASS_2_G:
                return "2g";
            case NETWORK_CLASS_3_G:
                return "3g";
            case NETWORK_CLASS_4_G:
                return "4g";
            case NETWORK_CLASS_5_G:
                return "5g";
            default:
                return "mobile";
        }
    }

    /** The MAC address (BSSID) of the Wi-Fi access point the device is connected to, or null. */
    @SuppressWarnings("deprecation")
    public static String getCurrentWifiMacAddress(Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    /** The last Wi-Fi scan results; never null. */
    public static List<ScanResult> getWifiList(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return new ArrayList<>();
        }
        try {
            List<ScanResult> results = wm.getScanResults();
            return results == null ? new ArrayList<>() : results;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }
}
