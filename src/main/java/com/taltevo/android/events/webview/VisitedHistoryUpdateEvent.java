package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view added a URL to its history.
 */
public class VisitedHistoryUpdateEvent {

    public final WebView webView;
    public final String url;

    public VisitedHistoryUpdateEvent(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
