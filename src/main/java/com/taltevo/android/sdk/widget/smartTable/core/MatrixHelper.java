package com.taltevo.android.sdk.widget.smartTable.core;

import android.graphics.Rect;

/**
 * Scroll position of a {@link SmartTable}: how far its content is moved, in pixels, and which
 * part of the content shows.
 */
public class MatrixHelper {
    private final SmartTable<?> mTable;
    private int mTranslateX;
    private int mTranslateY;

    MatrixHelper(SmartTable<?> table) {
        mTable = table;
    }

    public int getTranslateX() {
        return mTranslateX;
    }

    public void setTranslateX(int translateX) {
        mTranslateX = translateX;
        clamp();
        mTable.invalidate();
    }

    public int getTranslateY() {
        return mTranslateY;
    }

    public void setTranslateY(int translateY) {
        mTranslateY = translateY;
        clamp();
        mTable.invalidate();
    }

    /** Keeps the scroll inside the content. */
    void clamp() {
        mTranslateX = Math.max(0, Math.min(mTranslateX, mTable.getMaxScrollX()));
        mTranslateY = Math.max(0, Math.min(mTranslateY, mTable.getMaxScrollY()));
    }

    /**
     * Whether the rectangle, in content coordinates (0,0 at the first cell of the first row),
     * shows in full.
     */
    public boolean isVisibleRect(Rect rect) {
        if (rect == null) {
            return false;
        }
        int visibleWidth = mTable.getContentViewWidth();
        int visibleHeight = mTable.getContentViewHeight();
        return rect.left >= mTranslateX && rect.right <= mTranslateX + visibleWidth
                && rect.top >= mTranslateY && rect.bottom <= mTranslateY + visibleHeight;
    }
}
