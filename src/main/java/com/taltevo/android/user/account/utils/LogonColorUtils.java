package com.taltevo.android.user.account.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Colours and drawables of the logon screen.
 */
public final class LogonColorUtils {

    private static final int CHECK_SIZE_DP = 16;

    private LogonColorUtils() {
    }

    /**
     * The round check mark of the protocol checkbox: filled with the logon colour when checked,
     * an outline otherwise. Bounds are set, so it can go to setCompoundDrawables.
     */
    public static Drawable getProtocolCheckDrawable(Context context) {
        if (context == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (CHECK_SIZE_DP * density + 0.5f);
        int stroke = Math.max(1, (int) density);

        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.OVAL);
        checked.setColor(ContextCompat.getColor(context, R.color.logon_protocol_checked_color));
        checked.setSize(size, size);

        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.OVAL);
        unchecked.setColor(Color.TRANSPARENT);
        unchecked.setStroke(stroke, ContextCompat.getColor(context, R.color.logon_protocol_unchecked_color));
        unchecked.setSize(size, size);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, unchecked);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
