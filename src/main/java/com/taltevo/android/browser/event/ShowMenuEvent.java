package com.taltevo.android.browser.event;

import android.webkit.WebView;

/**
 * Asks the page hosting the web view to show its navigation menu.
 */
public class ShowMenuEvent {

    public final WebView mWebView;

    public ShowMenuEvent(WebView webView) {
        this.mWebView = webView;
    }
}
