package com.taltevo.android.utils;

import android.net.Uri;

import com.taltevo.android.tools.StaticUtils;

import java.util.Locale;

/**
 * Decides which web pages belong to the app's own server, and so may use the JavaScript bridge
 * and open without the disclaimer.
 */
public class WhiteListUtils {

    private WhiteListUtils() {
    }

    /** True for pages of the app's server (its host or a subdomain of it). */
    public static boolean isOfficial(String url) {
        String host = host(url);
        if (host == null) {
            return false;
        }
        for (String base : new String[]{StaticUtils.getServerBase(), StaticUtils.getDefaultServerBase()}) {
            String official = host(base);
            if (official != null && (host.equals(official) || host.endsWith("." + official))) {
                return true;
            }
        }
        return false;
    }

    /** True when the page may use the bridge: local files and official pages. */
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("file://")) {
            return true;
        }
        return isOfficial(url);
    }

    private static String host(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String value = url.contains("://") ? url : "http://" + url;
        String host = Uri.parse(value).getHost();
        return host == null ? null : host.toLowerCase(Locale.US);
    }
}
