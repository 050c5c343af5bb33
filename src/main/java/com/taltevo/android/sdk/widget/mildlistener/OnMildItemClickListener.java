package com.taltevo.android.sdk.widget.mildlistener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that drops an item click following the last accepted one within
 * {@link #MIN_CLICK_INTERVAL} milliseconds.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL && mLastClickTime != 0) {
            return;
        }
        mLastClickTime = now;
        onMildItemClick(parent, view, position, id);
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
