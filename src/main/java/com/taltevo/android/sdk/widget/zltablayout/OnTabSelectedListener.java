package com.taltevo.android.sdk.widget.zltablayout;

/**
 * Hears tab changes of an {@link IZLTabLayout} by tab position.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);

    /** The selected tab was tapped twice in quick succession. */
    default void onDoubleTap(int position) {
    }
}
