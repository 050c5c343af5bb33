package com.taltevo.android.utils;

import android.webkit.WebView;

/**
 * WebView hardening.
 */
public class WebViewUtils {

    private WebViewUtils() {
    }

    /** Removes the JavaScript interfaces that old system WebViews add and that pages could abuse. */
    public static void removeJavascriptInterface(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
