package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.webkit.WebResourceResponse;

/**
 * Answers the web view's requests for one kind of resource URL. Every strategy has a public
 * (Activity, WebResourceResponse, String) constructor.
 */
public abstract class WebResourceSchemeStrategyBase {

    protected final Activity activity;
    /** The answer so far, returned when this strategy has none; may be null. */
    protected final WebResourceResponse webResourceResponse;
    protected final String url;

    public WebResourceSchemeStrategyBase(Activity activity, WebResourceResponse webResourceResponse, String url) {
        this.activity = activity;
        this.webResourceResponse = webResourceResponse;
        this.url = url;
    }

    /**
     * The answer for url; webResourceResponse when this strategy cannot give one.
     */
    public abstract WebResourceResponse handle();
}
