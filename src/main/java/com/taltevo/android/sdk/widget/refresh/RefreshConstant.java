package com.taltevo.android.sdk.widget.refresh;

/**
 * Shared values of the pull-to-refresh layouts.
 */
public final class RefreshConstant {
    /** Integer resource with the duration of short refresh animations, in milliseconds. */
    public static final int ANIM_DURATION_SHORT_RES_ID = android.R.integer.config_shortAnimTime;
    /** Integer resource with the duration of long refresh animations, such as the rebound. */
    public static final int ANIM_DURATION_LONG_RES_ID = android.R.integer.config_longAnimTime;

    private RefreshConstant() {
    }
}
