/*
 * Caps the height passed to FrameLayout's measuring at mMaxHeight, so children are laid out within
 * the cap. The width spec is passed on unchanged.
 */
package com.taltevo.android.sdk.widget.maxheightview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that is never taller than its maximum height (by default 3/5 of the screen).
 */
public class MaxHeightFrameLayout extends FrameLayout {
    private int mMaxHeight;

    public MaxHeightFrameLayout(Context context) {
        this(context, null);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default cap is 3/5 of the display height in pixels, for example 1200 for a 2000 px
        // tall display.
        mMaxHeight = getResources().getDisplayMetrics().heightPixels * 3 / 5;
    }

    /** Maximum height in pixels. */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // The spec is rewritten only when the cap is positive and the parent either sets no limit
        // or offers more than the cap. An exact spec stays exact at the cap; others become AT_MOST
        // the cap, so shorter content still wraps. For example, AT_MOST 1500 with a cap of 1200
        // becomes AT_MOST 1200.
        if (mMaxHeight > 0 && (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
