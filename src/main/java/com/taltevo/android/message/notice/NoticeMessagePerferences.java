package com.taltevo.android.message.notice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values of the notice lists kept in shared preferences, such as the id of the newest notice
 * the user has seen.
 */
public class NoticeMessagePerferences {

    private static final String PREFERENCES_NAME = "notice_message_preferences";

    private NoticeMessagePerferences() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }
}
