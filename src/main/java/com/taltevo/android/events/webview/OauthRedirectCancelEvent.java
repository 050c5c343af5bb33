package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when the user cancels an OAuth redirect of a web view; its page closes.
 */
public class OauthRedirectCancelEvent {

    public final WebView webView;

    public OauthRedirectCancelEvent(WebView webView) {
        this.webView = webView;
    }
}
