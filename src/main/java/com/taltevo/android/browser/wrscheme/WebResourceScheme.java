package com.taltevo.android.browser.wrscheme;

import com.taltevo.android.browser.wrscheme.impl.ZlResourceWRScheme;

/**
 * URL prefixes the app serves itself to its web pages, each with its strategy.
 */
public enum WebResourceScheme {

    /**
     * Files the app saved for a page (pictures taken or picked through the JS API); the page
     * gets "https://zlresource/&lt;file name&gt;" as their local id.
     */
    ZL_RESOURCE("https://zlresource/", ZlResourceWRScheme.class);

    private final String scheme;
    private final Class<? extends WebResourceSchemeStrategyBase> strategy;

    WebResourceScheme(String scheme, Class<? extends WebResourceSchemeStrategyBase> strategy) {
        this.scheme = scheme;
        this.strategy = strategy;
    }

    public String getScheme() {
        return scheme;
    }

    public Class<? extends WebResourceSchemeStrategyBase> getStrategy() {
        return strategy;
    }

    /**
     * The strategy class for the URL, null when the app does not serve it.
     */
    public static Class<? extends WebResourceSchemeStrategyBase> fromScheme(String url) {
        if (url == null) {
            return null;
        }
        for (WebResourceScheme scheme : values()) {
            if (url.regionMatches(true, 0, scheme.scheme, 0, scheme.scheme.length())) {
                return scheme.strategy;
            }
        }
        return null;
    }

    /**
     * True when the URL is not one the app serves itself, so it is a page that may need
     * authorisation before loading.
     */
    public static boolean narIntercept(String url) {
        return url != null && fromScheme(url) == null;
    }
}
