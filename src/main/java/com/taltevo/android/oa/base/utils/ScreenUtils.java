package com.taltevo.android.oa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Facts about the device screen that layout code needs.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True for a "full screen" device, whose real screen is taller than 1.97 times its width
     * (e.g. 18:9 and longer).
     */
    public static boolean isAllScreenDevice(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        return width > 0 && height / width >= 1.97f;
    }

    /**
     * True when the activity shows a navigation bar: the decor view has a visible child with the
     * navigation bar background id, or (on devices with gesture navigation switched off) the
     * real screen is taller than the usable one.
     */
    public static boolean isOpenNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) decorView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child.getId() == android.R.id.navigationBarBackground) {
                    return child.getVisibility() == View.VISIBLE;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int mode = Settings.Secure.getInt(activity.getContentResolver(), "navigation_mode", 0);
            if (mode == 2) {
                return false;
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }
}
