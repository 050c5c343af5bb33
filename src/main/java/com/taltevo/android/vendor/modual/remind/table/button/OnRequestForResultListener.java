package com.taltevo.android.vendor.modual.remind.table.button;

import android.content.Intent;

/**
 * Gets the result of an activity a button layout started through
 * {@link ActivityCallback#requestForResult(OnRequestForResultListener, Intent, int)}.
 */
public interface OnRequestForResultListener {

    /**
     * @return true when the result was handled; false lets the activity handle it
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
