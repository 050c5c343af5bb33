package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view cannot load because there is no network.
 */
public class NetworkBlockedEvent {

    public final WebView webView;

    public NetworkBlockedEvent(WebView webView) {
        this.webView = webView;
    }
}
