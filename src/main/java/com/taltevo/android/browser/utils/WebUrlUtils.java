package com.taltevo.android.browser.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers of the browser.
 */
public final class WebUrlUtils {

    private WebUrlUtils() {
    }

    /**
     * Sets the query parameter, replacing an earlier value of the same name, e.g.
     * ("http://a/b.png", "w", "96") gives "http://a/b.png?w=96". An empty url stays "".
     */
    public static String addParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url == null ? "" : url;
        }
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                continue;
            }
            for (String old : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, old);
            }
        }
        builder.appendQueryParameter(key, value == null ? "" : value);
        return builder.build().toString();
    }

    /**
     * True when the title is only the page's address (with or without scheme), which the web
     * view reports while a page has no title of its own.
     */
    public static boolean isUrlTitle(String url, String title) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return false;
        }
        String t = stripScheme(title.trim());
        String u = stripScheme(url.trim());
        if (t.equals(u) || u.startsWith(t)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return host != null && (t.equals(host) || t.startsWith(host + "/"));
    }

    private static String stripScheme(String text) {
        int index = text.indexOf("://");
        String result = index >= 0 ? text.substring(index + 3) : text;
        return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }
}
