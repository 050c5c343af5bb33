package com.taltevo.android.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store on SharedPreferences. All values go into the file named by SANDBOX;
 * subclasses such as BrowserPerferences set their own sandbox in a static block.
 */
public class BasePreferences {

    /**
     * Name of the SharedPreferences file the static helpers read and write.
     */
    protected static String SANDBOX = "shared_prefs";

    protected static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
