package com.taltevo.android.modual.activity.utils;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

/**
 * Helpers for the HTML text of activity and article posts.
 */
public class HtmlUtils {

    /**
     * The plain text of an HTML fragment: tags removed, entities decoded, runs of white space
     * folded into one space. Null or empty input gives "".
     */
    public static String getContentByHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Images and other objects become U+FFFC in the parsed text; they carry no text.
        String text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\uFFFC", "");
        return text.replaceAll("\\s+", " ").trim();
    }
}
