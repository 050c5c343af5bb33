package com.taltevo.android.utils;

import android.util.Log;

/**
 * The app's log output, through android.util.Log.
 */
public class Logger {

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
