package com.taltevo.android.sdk.widget.panel.base;

/**
 * Hears keyboard height changes measured by a {@link KeyboardHeightProvider}.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      keyboard height in pixels, 0 when the keyboard is closed
     * @param orientation the screen orientation, as in {@link android.content.res.Configuration}
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
