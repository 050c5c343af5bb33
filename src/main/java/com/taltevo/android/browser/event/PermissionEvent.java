package com.taltevo.android.browser.event;

import android.webkit.WebView;

/**
 * Asks the page hosting the web view to request a permission group: 1 location, 2 storage,
 * 3 phone state, 4 camera, 5 contacts, 6 audio. The code is also the request code.
 */
public class PermissionEvent {

    public final WebView webView;
    public final int requestCode;

    public PermissionEvent(WebView webView, int requestCode) {
        this.webView = webView;
        this.requestCode = requestCode;
    }
}
