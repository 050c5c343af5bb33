package com.taltevo.android.modual.form.custom;

import android.content.Intent;

/**
 * Gets the result of an activity started through
 * {@link ActivityCallback#requestForResult(OnRequestForResultListener, Intent, int)}.
 */
public interface OnRequestForResultListener {

    /**
     * @return true when the result was handled; false lets the screen handle it
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
