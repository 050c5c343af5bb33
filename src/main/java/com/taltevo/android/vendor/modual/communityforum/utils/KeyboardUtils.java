package com.taltevo.android.vendor.modual.communityforum.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

/**
 * Soft keyboard helpers of the forum editors: show, hide, ask whether it is up and hear its height
 * change.
 */
public class KeyboardUtils {

    /** A visible window area shorter than the screen by more than this many pixels means the keyboard is up. */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private KeyboardUtils() {
    }

    /**
     * Hears the keyboard height change.
     */
    public interface OnSoftInputChangedListener {
        /**
         * @param height height of the keyboard in pixels, 0 when it is hidden
         */
        void onSoftInputChanged(int height);
    }

    /**
     * Shows the keyboard for the view that has the focus.
     */
    public static void showSoftInput() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return getSoftInputHeight(activity) > 0;
    }

    /**
     * Calls the listener each time the keyboard height of the activity's window changes, until
     * {@link #unregisterSoftInputChangedListener(Window)}.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View content = activity.findViewById(android.R.id.content);
        unregisterSoftInputChangedListener(activity.getWindow());
        final int[] lastHeight = {getSoftInputHeight(activity)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getSoftInputHeight(activity);
            if (height != lastHeight[0]) {
                lastHeight[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        content.setTag(R.id.forum_keyboard_listener, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        if (window == null) {
            return;
        }
        View content = window.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Object tag = content.getTag(R.id.forum_keyboard_listener);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(R.id.forum_keyboard_listener, null);
        }
    }

    private static int getSoftInputHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int hidden = decorView.getRootView().getHeight() - visible.bottom;
        return hidden > KEYBOARD_MIN_HEIGHT ? hidden : 0;
    }

    private static InputMethodManager inputMethodManager() {
        return (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
