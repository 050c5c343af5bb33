package com.taltevo.android.app;

import com.taltevo.android.R;

/**
 * Values shared by the pages; BaseFragmentActivity implements it, so its pages can use them
 * unqualified.
 */
public interface Constant {

    /** Colour of text and icons over a light background. */
    int TEXT_COLOR_DARK = R.color.constant_text_color_dark;
    /** Colour of text and icons over a dark background. */
    int TEXT_COLOR_LIGHT = R.color.constant_text_color_light;
}
