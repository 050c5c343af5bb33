package com.taltevo.android.browser.event;

/**
 * Posted when a permission asked for with PermissionEvent was granted.
 */
public class PermissionGrantedEvent {

    public final int requestCode;

    public PermissionGrantedEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
