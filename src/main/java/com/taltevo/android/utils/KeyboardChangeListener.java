package com.taltevo.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard opening and closing, by comparing the
 * visible part of the window with the whole window.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Told when the keyboard is shown or hidden, with its height in pixels (0 when hidden). */
    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;
    private int mKeyboardHeight;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        // More than a quarter of the screen covered can only be the keyboard, not the navigation bar.
        boolean showing = hidden > screenHeight / 4;
        int height = showing ? hidden : 0;
        if (showing != mShowing || height != mKeyboardHeight) {
            mShowing = showing;
            mKeyboardHeight = height;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(showing, height);
            }
        }
    }

    /** Stops watching; call when the activity is destroyed. */
    public void destroy() {
        mKeyBoardListener = null;
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
