/*
 * Tints drawables and view backgrounds through DrawableCompat and returns the wrapped drawable,
 * which callers must use in place of the one they passed in. tintDrawable and
 * tintDrawableStateList mutate the drawable first, so the tint stays off other drawables sharing
 * its constant state. tintDrawableRes loads a drawable resource and tints it with a resolved
 * colour resource.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {

    /**
     * @param view      需要被tint背景的View
     * @param color     tint颜色 支持透明色(Color.TRANSPARENT)
     */
    public static void tintViewBackground(View view, @ColorInt int color) {
        if (view == null || view.getBackground() == null) {
            return;
        }

        // Wraps and tints the current background, then sets the wrapper back on the view; a view
        // with no background is left unchanged.
        Drawable drawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(drawable, color);

        view.setBackground(drawable);
    }

    /**
     * @param drawable  需要被tint的drawable
     * @param color     tint颜色 支持透明色(Color.TRANSPARENT)
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }

        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

    /**
     * @param drawable  需要被tint的drawable
     * @param color     ColorStateList
     */
    public static Drawable tintDrawableStateList(Drawable drawable, @NonNull ColorStateList color) {
        if (drawable == null) {
            return null;
        }

        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, color);

        return drawable;
    }

    public static Drawable tintDrawableRes(Context context, @DrawableRes int drawableRes, @ColorRes int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(context, color));
            // Gives the drawable bounds of its minimum width and height, which drawing needs when
            // no container sets them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
