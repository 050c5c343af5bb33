package com.taltevo.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats sent to the server.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** The server's default time text, "yyyy-MM-dd HH:mm:ss". */
    public static String getDefaultDisplay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
