package com.taltevo.android.sdk.widget.panel.dialog;

import android.os.SystemClock;

/**
 * Hears picks in an {@link ActionPanelDialog}; a pick that follows the last one within
 * {@link #MIN_CLICK_INTERVAL} milliseconds is dropped.
 */
public abstract class OnActionPanelItemClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime;

    public void onItemClick(ActionPanelDialog.Item item) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildClick(item);
    }

    protected abstract void onMildClick(ActionPanelDialog.Item item);
}
