package com.taltevo.android.events.webview;

/**
 * Posted when the app comes back to the foreground while a web page is shown.
 */
public class EHWebViewBackgroundToForegroundEvent {
}
