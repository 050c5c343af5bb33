package com.taltevo.android.browser.oauth;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Builds the signed form of a URL that carried the sign fragment.
 */
public final class OauthHelper {

    private OauthHelper() {
    }

    /**
     * The URL without the sign fragment and with the signature query appended, e.g.
     * ("http://a/p#zlsign", "uid=1&sign=x") gives "http://a/p?uid=1&sign=x".
     */
    public static String sign(String url, String queryParameters) {
        String base = removeSignSuffix(url);
        if (base == null || TextUtils.isEmpty(queryParameters)) {
            return base;
        }
        String query = queryParameters.startsWith("?") || queryParameters.startsWith("&")
                ? queryParameters.substring(1) : queryParameters;
        String fragment = null;
        int hash = base.indexOf('#');
        if (hash >= 0) {
            fragment = base.substring(hash);
            base = base.substring(0, hash);
        }
        String signed = base + (base.contains("?") ? "&" : "?") + query;
        return fragment == null ? signed : signed + fragment;
    }

    /**
     * Same as sign(String, String) with the signature given as name/value pairs.
     */
    public static String sign(String url, Map<String, String> queryParameters) {
        String base = removeSignSuffix(url);
        if (base == null || queryParameters == null || queryParameters.isEmpty()) {
            return base;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            if (entry.getKey() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The URL without "#" + the sign fragment.
     */
    public static String removeSignSuffix(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("#" + Oauth.SIGN_SUFFIX.getFragment(), "");
    }
}
