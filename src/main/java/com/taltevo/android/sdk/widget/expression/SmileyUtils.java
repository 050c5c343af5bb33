package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the input bars with emoji panels: show, hide, whether the keyboard
 * is up, and the last measured keyboard height (so a panel can take its place at the same size).
 */
public final class SmileyUtils {
    private static final String PREFS = "smiley_utils";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    private SmileyUtils() {
    }

    public static void showKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the keyboard covers part of the activity window; also remembers its height.
     */
    public static boolean isKeyBoardShow(Activity activity) {
        int height = measureKeyboardHeight(activity);
        if (height > 0) {
            saveKeyboardHeight(activity, height);
        }
        return height > 0;
    }

    /**
     * The keyboard height measured now, or else the last one measured, or 0 when never seen.
     */
    public static int getKeyboardHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int height = measureKeyboardHeight(activity);
        if (height > 0) {
            saveKeyboardHeight(activity, height);
            return height;
        }
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    private static int measureKeyboardHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        // Navigation bars also cover the bottom; anything above a quarter of the screen is the
        // keyboard.
        return covered > screenHeight / 4 ? covered : 0;
    }

    private static void saveKeyboardHeight(Context context, int height) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(KEY_KEYBOARD_HEIGHT, 0) != height) {
            prefs.edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
        }
    }
}
