package com.taltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

/**
 * Unit conversions and the sizes of the screen and the system bars, in pixels.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics();
    }

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    /** sp to pixels, rounded. */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    /** The width of the app's display area. */
    public static int displayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The height of the app's display area. */
    public static int displayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The full height of the screen, system bars included. */
    @SuppressWarnings("deprecation")
    public static int getScreenH(Activity activity) {
        if (activity == null) {
            return displayHeight(null);
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height", 24);
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height", 0);
    }

    /** The height of the theme's action bar (56dp when the theme does not say). */
    public static int getActionBarHeight(Context context) {
        if (context != null) {
            TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            try {
                int size = ta.getDimensionPixelSize(0, 0);
                if (size > 0) {
                    return size;
                }
            } finally {
                ta.recycle();
            }
        }
        return dp2px(context, 56);
    }

    private static int dimen(Context context, String name, int fallbackDp) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return dp2px(context, fallbackDp);
    }
}
