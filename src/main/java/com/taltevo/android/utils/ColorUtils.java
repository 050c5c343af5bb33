package com.taltevo.android.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha set to the given fraction (0 transparent, 1 opaque). */
    public static int getColorWithAlpha(int color, float ratio) {
        float clamped = Math.max(0f, Math.min(1f, ratio));
        int alpha = Math.round(255 * clamped);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
