/*
 * Keeps the access points in a private SharedPreferences file as one string, the URLs joined by
 * newlines, and splits that string back into a list on read; a URL that itself holds a newline
 * comes back as two entries.
 */
package com.taltevo.android.sdk.message.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved settings of the message connection: the access points (WebSocket URLs) to connect to.
 */
public class MessagePreference {

    private static final String PREFS = "sdk_message_preference";
    private static final String KEY_ACCESS_POINTS = "access_points";
    private static final String SEPARATOR = "\n";

    private MessagePreference() {
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any context passed in, such as an activity,
        // reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved access points; never null. */
    public static List<String> getAccessPoints(Context context) {
        List<String> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        // With nothing saved the default "" splits into one empty entry, which the blank check
        // below drops, giving an empty list.
        String saved = prefs(context).getString(KEY_ACCESS_POINTS, "");
        for (String point : saved.split(SEPARATOR)) {
            if (!point.trim().isEmpty()) {
                list.add(point.trim());
            }
        }
        return list;
    }

    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        // A null list is saved as "", which reads back as an empty list.
        String value = accessPoints == null ? "" : String.join(SEPARATOR, accessPoints);
        prefs(context).edit().putString(KEY_ACCESS_POINTS, value).apply();
    }

    public static void saveAccessPoints(Context context, String... accessPoints) {
        saveAccessPoints(context, Arrays.asList(accessPoints));
    }
}
