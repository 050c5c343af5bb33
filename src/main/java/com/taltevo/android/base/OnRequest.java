package com.taltevo.android.base;

import android.content.Intent;

/**
 * Implemented by a screen that starts activities for views which cannot start them themselves;
 * the screen hands the result back to the listener that asked.
 */
public interface OnRequest {

    /**
     * Starts the intent for a result and remembers the listener that gets the result.
     */
    void onRequest(OnRequestListener listener, Intent intent, int requestCode);

    /**
     * Receives the result of an activity started through {@link OnRequest#onRequest}.
     */
    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
