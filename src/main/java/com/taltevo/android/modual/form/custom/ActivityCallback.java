package com.taltevo.android.modual.form.custom;

import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;

/**
 * What the form edit screen does for the module-specific menu and post handlers: runs and cancels
 * their requests, shows progress, starts activities for a result and closes the screen.
 */
public interface ActivityCallback {

    void call(Request request);

    void cancel(Request request);

    void progressShow(String tip);

    void progressHide();

    /**
     * Starts the activity of the intent; its result goes to the listener first.
     */
    void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    /**
     * Closes the form screen without offering to keep a draft.
     */
    void finish();
}
