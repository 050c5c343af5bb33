package com.taltevo.android.vendor.modual.remind.table.button;

import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;

/**
 * What the busy-time table activity does for the button layout below the table: runs and cancels
 * its requests, shows progress, starts activities for a result and moves the selected time.
 */
public interface ActivityCallback {

    void call(Request request);

    void cancel(Request request);

    void progressShow(String message);

    void progressHide();

    /**
     * Starts the activity of the intent; its result goes to the listener first.
     */
    void requestForResult(OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode);

    /**
     * Marks the time (milliseconds, start and end) as selected on the table.
     */
    void setSelectedTime(Long startSelectedTime, Long endSelectedTime);
}
