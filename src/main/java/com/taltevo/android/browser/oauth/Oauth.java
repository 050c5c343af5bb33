package com.taltevo.android.browser.oauth;

/**
 * URL fragments that ask for authorisation before a page loads, each with the strategy that
 * handles it.
 */
public enum Oauth {

    /**
     * "#zlsign": the URL is loaded with the signature of the logged in user appended.
     */
    SIGN_SUFFIX("zlsign", SignStrategy.class);

    private final String fragment;
    private final Class<? extends OauthStrategyBase> strategy;

    Oauth(String fragment, Class<? extends OauthStrategyBase> strategy) {
        this.fragment = fragment;
        this.strategy = strategy;
    }

    public String getFragment() {
        return fragment;
    }

    public Class<? extends OauthStrategyBase> getStrategy() {
        return strategy;
    }

    /**
     * The strategy class for the URL's fragment, null when the URL needs none.
     */
    public static Class<?> fromFragment(String url) {
        String fragment = FragmentFilter.parse(url);
        if (fragment.isEmpty()) {
            return null;
        }
        for (Oauth oauth : values()) {
            if (oauth.fragment.equalsIgnoreCase(fragment)) {
                return oauth.strategy;
            }
        }
        return null;
    }
}
