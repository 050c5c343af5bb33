package com.taltevo.android.utils;

import android.util.Patterns;

/**
 * Text pattern checks.
 */
public class RegexUtils {

    private RegexUtils() {
    }

    /** True when the whole text is a web address. */
    public static boolean isURL(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
