package com.taltevo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Toolbar helpers.
 */
public class ToolBarUtils {

    private ToolBarUtils() {
    }

    /** The back icon tinted with the colour resource; null when the icon cannot be loaded. */
    public static Drawable getNavigationBackDrawable(Context context, int colorRes, int drawableRes) {
        if (context == null) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }
}
