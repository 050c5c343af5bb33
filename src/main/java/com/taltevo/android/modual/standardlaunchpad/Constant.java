package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.android.R;

/**
 * Constants shared by the launchpad pages.
 */
public class Constant {

    /** Colour of title texts on a light launchpad background (appearance style 2). */
    public static final int TEXT_COLOR_DARK = R.color.launchpad_text_color_dark;

    /** Colour of title texts on a dark or coloured launchpad background. */
    public static final int TEXT_COLOR_LIGHT = R.color.launchpad_text_color_light;
}
