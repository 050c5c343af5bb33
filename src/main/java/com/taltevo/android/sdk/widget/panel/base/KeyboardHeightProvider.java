/*
 * Builds a zero-width, full-height popup window over the activity content and listens to its
 * layout passes. Each pass finds the keyboard height as the screen height minus the bottom of the
 * popup's visible frame. It passes the result to the observer only when it differs from the last
 * one. mLastHeight is shared between passes, and close removes both the observer and the listener
 * before dismissing.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard height with an invisible full-height popup window that resizes
 * when the keyboard opens, and reports each change to its {@link KeyboardHeightObserver}.
 * Call {@link #start()} once the activity window has focus and {@link #close()} when done.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity mActivity;
    private final View mPopupView;
    private final View mParentView;
    private KeyboardHeightObserver mObserver;
    /**
     * Heights are clamped to 0 or more, so -1 never matches and the first layout always reports,
     * even a closed keyboard as 0.
     */
    private int mLastHeight = -1;

    /**
     * This is one instance, so close removes the same listener the constructor added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::handleLayout;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        mActivity = activity;
        mPopupView = new View(activity);
        setContentView(mPopupView);
        // With ADJUST_RESIZE the popup's window shrinks above the keyboard, so the bottom of its
        // visible frame moves up by the keyboard's height.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        mParentView = activity.findViewById(android.R.id.content);
        mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Shows the measuring window; needs the activity window to be attached.
     */
    public void start() {
        // showAtLocation needs the parent's window token; while it is null, start does nothing and
        // can be called again later.
        if (!isShowing() && mParentView != null && mParentView.getWindowToken() != null) {
            showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        mObserver = null;
        mPopupView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    private void handleLayout() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        mPopupView.getWindowVisibleDisplayFrame(rect);
        // For example, a screen 2340 high with the frame bottom at 1500 gives 840, and a bottom at
        // 2340 gives 0.
        int height = Math.max(0, screenSize.y - rect.bottom);
        if (height == mLastHeight) {
            return;
        }
        // This is stored even with no observer set, so an observer set later hears only the next
        // change.
        mLastHeight = height;
        if (mObserver != null) {
            mObserver.onKeyboardHeightChanged(height, mActivity.getResources().getConfiguration().orientation);
        }
    }
}
