package com.taltevo.android.browser.event;

/**
 * Posted when a permission request of the JS bridge has been answered.
 */
public class PermissionCallbackEvent {

    public final int requestCode;

    public PermissionCallbackEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
