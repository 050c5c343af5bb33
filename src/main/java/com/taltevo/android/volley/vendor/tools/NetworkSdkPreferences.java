package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the REST layer: the server base and API prefix requests go to, and values such as
 * the content server ("pref_key_content_server") that uploads use. Kept in memory and in the
 * "network_sdk" SharedPreferences file, so they survive a restart.
 */
public final class NetworkSdkPreferences {

    public static final String KEY_SERVER_BASE = "pref_key_server_base";
    public static final String KEY_PREFIX = "pref_key_api_prefix";
    public static final String KEY_CONTENT_SERVER = "pref_key_content_server";
    private static final String SANDBOX = "network_sdk";

    private static volatile String sServerBase;
    private static volatile String sPrefix;

    private NetworkSdkPreferences() {
    }

    /**
     * Sets the server base and prefix that requests use from now on.
     */
    public static void initialize(Context context, String serverBase, String prefix) {
        sServerBase = serverBase;
        sPrefix = prefix;
        if (context != null) {
            preferences(context).edit()
                    .putString(KEY_SERVER_BASE, serverBase)
                    .putString(KEY_PREFIX, prefix)
                    .apply();
        }
    }

    /**
     * The server base set by initialize, or the one stored by an earlier run; null if neither.
     */
    public static String getServerBase(Context context) {
        if (sServerBase == null && context != null) {
            sServerBase = preferences(context).getString(KEY_SERVER_BASE, null);
        }
        return sServerBase;
    }

    /**
     * The API prefix, "" when none is set.
     */
    public static String getPrefix(Context context) {
        if (sPrefix == null && context != null) {
            sPrefix = preferences(context).getString(KEY_PREFIX, null);
        }
        return sPrefix == null ? "" : sPrefix;
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
    }
}
