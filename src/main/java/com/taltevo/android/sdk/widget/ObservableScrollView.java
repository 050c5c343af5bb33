package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes, tells whether a finger is on it (to tell user
 * scrolls from programmatic ones) and reports whether it sits at its top or bottom edge.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public interface OnOverScrolledListener {
        /**
         * @param atTop    the view is scrolled to its top
         * @param atBottom the view is scrolled to its bottom
         */
        void onOverScrolled(boolean atTop, boolean atBottom);
    }

    private OnScrollListener mOnScrollListener;
    private OnOverScrolledListener mOnOverScrolledListener;
    private boolean mTouch;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnOverScrolledListener(OnOverScrolledListener listener) {
        mOnOverScrolledListener = listener;
    }

    /** Whether a finger is on the view now. */
    public boolean isTouch() {
        return mTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            mTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        notifyEdges(t);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        notifyEdges(scrollY);
    }

    private void notifyEdges(int scrollY) {
        if (mOnOverScrolledListener != null) {
            mOnOverScrolledListener.onOverScrolled(scrollY <= 0, !canScrollVertically(1));
        }
    }
}
