package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Title of the page shown in a web view.
 */
public class ReceivedTitleEvent {

    public final WebView webView;
    public final String title;

    public ReceivedTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
