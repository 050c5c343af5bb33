package com.taltevo.android.app.scheme;

import android.net.Uri;

/**
 * The URI schemes the app can be opened with, and the strategy that handles each.
 */
public enum Scheme {
    /** The app's route URLs, e.g. "zl://group/index". */
    ROUTER("zl", RouterSchemeStrategy.class),
    HTTP("http", RouterSchemeStrategy.class),
    HTTPS("https", RouterSchemeStrategy.class);

    private final String scheme;
    private final Class<? extends SchemeStrategyBase> strategy;

    Scheme(String scheme, Class<? extends SchemeStrategyBase> strategy) {
        this.scheme = scheme;
        this.strategy = strategy;
    }

    public String getScheme() {
        return scheme;
    }

    public Class<? extends SchemeStrategyBase> getStrategy() {
        return strategy;
    }

    /**
     * The strategy for the URI's scheme, or null when the scheme is not handled.
     */
    public static Class<? extends SchemeStrategyBase> fromScheme(String uriString) {
        if (uriString == null) {
            return null;
        }
        String value = Uri.parse(uriString.trim()).getScheme();
        if (value == null) {
            return null;
        }
        for (Scheme item : values()) {
            if (item.scheme.equalsIgnoreCase(value)) {
                return item.strategy;
            }
        }
        return null;
    }
}
