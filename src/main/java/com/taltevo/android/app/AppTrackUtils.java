/*
 * Counts app starts and keeps the last start time in a single-process key-value store named
 * "app_track".
 */
package com.taltevo.android.app;

import com.taltevo.android.app.mmkv.KeyValueStore;
import com.taltevo.android.developer.ELog;

/**
 * App-level usage records.
 */
public final class AppTrackUtils {

    public static final String KEY_STARTUP_COUNT = "startup_count";
    public static final String KEY_LAST_STARTUP_TIME = "last_startup_time";

    private static final KeyValueStore sStore = new KeyValueStore("app_track", false);

    private AppTrackUtils() {
    }

    /**
     * Records one start of the app: counts it and keeps its time.
     */
    public static void trackAppStartup() {
        // The stored count defaults to 0, so the first recorded start stores 1 and the second
        // stores 2.
        int count = sStore.decodeInt(KEY_STARTUP_COUNT, 0) + 1;
        long now = System.currentTimeMillis();
        sStore.encode(KEY_STARTUP_COUNT, count);
        sStore.encode(KEY_LAST_STARTUP_TIME, now);
        ELog.logToFile("AppTrackUtils", "app startup #" + count);
    }

    /**
     * Returns 0 until trackAppStartup has run once.
     */
    public static int getStartupCount() {
        return sStore.decodeInt(KEY_STARTUP_COUNT, 0);
    }
}
