package com.taltevo.android.utils;

import android.net.Uri;

import java.util.Map;

/**
 * URL helpers.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The URL with the parameters added to its query (encoded), keeping any fragment at the end.
     * Null values are skipped; a null URL gives "".
     */
    public static String appendParameters(String url, Map<String, ?> parameters) {
        if (url == null) {
            return "";
        }
        if (parameters == null || parameters.isEmpty()) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        String base = url;
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(base);
        boolean hasQuery = base.contains("?");
        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.append(fragment).toString();
    }

    /** The last path segment of the URL (the file name), or "" when it has none. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
