package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A way of authorising a URL before it loads, chosen by the URL's fragment (see Oauth). Every
 * strategy has a public (Activity, WebView, String) constructor.
 */
public abstract class OauthStrategyBase {

    protected final Activity activity;
    protected final WebView webView;
    protected final String url;

    public OauthStrategyBase(Activity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    /**
     * @return true when the strategy took the URL over and loads it itself
     */
    public abstract boolean handle();
}
