package com.taltevo.android.events.webview;

/**
 * Posted when the back key is passed to a web page that asked to intercept it.
 */
public class EHWebViewBackPressedEvent {
}
