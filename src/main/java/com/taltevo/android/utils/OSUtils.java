package com.taltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Facts and workarounds for particular Android versions and vendor systems.
 */
public class OSUtils {

    private OSUtils() {
    }

    /** True on Xiaomi's MIUI, which sets the ro.miui.ui.version.name property. */
    public static boolean isMIUI() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name != null && !name.isEmpty()) {
            return true;
        }
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when the context's theme makes its window translucent or floating. */
    public static boolean isTranslucentOrFloating(Context context) {
        if (context == null) {
            return false;
        }
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            boolean translucent = ta.getBoolean(0, false);
            boolean floating = ta.getBoolean(1, false);
            boolean swipe = !ta.hasValue(0) && ta.getBoolean(2, false);
            return translucent || floating || swipe;
        } finally {
            ta.recycle();
        }
    }

    /**
     * Clears the fixed orientation the activity was declared with, which Android 8.0 refuses for
     * translucent activities. True when it could be cleared.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) {
                return false;
            }
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
