package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * A title a web page set through the JS API, for pages hosted in the main screen.
 */
public class WebViewH5ConfigTitleEvent {

    public final WebView webView;
    public final String title;

    public WebViewH5ConfigTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
