package com.taltevo.android.browser.event;

import android.webkit.WebView;

/**
 * Asks the page hosting the web view to hide its navigation menu.
 */
public class HideMenuEvent {

    public final WebView mWebView;

    public HideMenuEvent(WebView webView) {
        this.mWebView = webView;
    }
}
