package com.taltevo.android.app.scheme;

import android.app.Activity;

/**
 * Handles a URI the app was opened with. Subclasses need an (Activity, String) constructor, which
 * SchemeController calls.
 */
public abstract class SchemeStrategyBase {

    protected final Activity mActivity;
    protected final String mUriString;

    public SchemeStrategyBase(Activity activity, String uriString) {
        mActivity = activity;
        mUriString = uriString;
    }

    /**
     * @return true when the URI was handled
     */
    public abstract boolean handle();
}
