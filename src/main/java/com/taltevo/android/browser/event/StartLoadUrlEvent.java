package com.taltevo.android.browser.event;

import android.app.Activity;

/**
 * Posted when a web page starts loading its URL; time is System.currentTimeMillis().
 */
public class StartLoadUrlEvent {

    public final Activity activity;
    public final long time;

    public StartLoadUrlEvent(Activity activity, long time) {
        this.activity = activity;
        this.time = time;
    }
}
