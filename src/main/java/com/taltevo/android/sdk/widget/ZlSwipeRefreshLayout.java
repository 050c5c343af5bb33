package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;

/**
 * SwipeRefreshLayout whose pull only starts when a chosen child, which need not be its direct
 * child, is scrolled to its top.
 */
public class ZlSwipeRefreshLayout extends SwipeRefreshLayout {
    private View mScrollableChild;

    public ZlSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ZlSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view whose scroll position decides whether a pull refreshes.
     */
    public void setScrollableChild(View scrollableChild) {
        mScrollableChild = scrollableChild;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollableChild instanceof QMUIContinuousNestedScrollLayout) {
            return ((QMUIContinuousNestedScrollLayout) mScrollableChild).getCurrentScroll() > 0;
        }
        if (mScrollableChild != null) {
            return mScrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
