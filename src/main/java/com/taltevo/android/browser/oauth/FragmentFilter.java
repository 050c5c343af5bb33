package com.taltevo.android.browser.oauth;

/**
 * Reads the fragment (the part after '#') of a URL.
 */
public final class FragmentFilter {

    private FragmentFilter() {
    }

    /**
     * The fragment without '#', "" when the URL has none; e.g. "http://a/b?c=1#sign" gives "sign".
     */
    public static String parse(String url) {
        if (url == null) {
            return "";
        }
        int index = url.lastIndexOf('#');
        if (index < 0 || index == url.length() - 1) {
            return "";
        }
        return url.substring(index + 1).trim();
    }
}
