package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated clicks: a click that follows the last accepted one
 * within {@link #MIN_CLICK_INTERVAL} milliseconds is dropped, so a double tap opens a page once.
 */
public abstract class MildClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL && mLastClickTime != 0) {
            return;
        }
        mLastClickTime = now;
        onMildClick(v);
    }

    public abstract void onMildClick(View v);
}
