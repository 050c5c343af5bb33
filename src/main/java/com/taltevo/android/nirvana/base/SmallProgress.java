package com.taltevo.android.nirvana.base;

import android.content.Context;

/**
 * UiProgress with a small icon and text, for popups and other small areas.
 */
public class SmallProgress extends UiProgress {

    public SmallProgress(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    protected int iconSize() {
        return 64;
    }

    @Override
    protected float textSize() {
        return 13f;
    }
}
