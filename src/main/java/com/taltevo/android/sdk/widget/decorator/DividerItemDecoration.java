package com.taltevo.android.sdk.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the items of a linear RecyclerView: below each item in a vertical
 * list, right of each item in a horizontal one. The divider is as high (or wide) as the
 * drawable unless {@link #setHeight(int)} or {@link #setWidth(int)} says otherwise.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private final boolean mDrawFirstDivider;
    private boolean mLastDividerEnable = true;
    private int mHeight = -1;
    private int mWidth = -1;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this(context, orientation, divider, false);
    }

    /**
     * @param drawFirstDivider also draw a divider before the first item
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider, boolean drawFirstDivider) {
        mOrientation = orientation;
        mDivider = divider;
        mDrawFirstDivider = drawFirstDivider;
    }

    /** Height of the divider in a vertical list, in pixels. */
    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return dividerHeight();
    }

    /** Width of the divider in a horizontal list, in pixels. */
    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return dividerWidth();
    }

    /** Whether the last item also gets a divider after it; true by default. */
    public void setLastDividerEnable(boolean lastDividerEnable) {
        mLastDividerEnable = lastDividerEnable;
    }

    private int dividerHeight() {
        if (mHeight >= 0) {
            return mHeight;
        }
        return mDivider != null ? Math.max(0, mDivider.getIntrinsicHeight()) : 0;
    }

    private int dividerWidth() {
        if (mWidth >= 0) {
            return mWidth;
        }
        return mDivider != null ? Math.max(0, mDivider.getIntrinsicWidth()) : 0;
    }

    private boolean hasDividerAfter(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        return mLastDividerEnable || position < count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        boolean after = hasDividerAfter(parent, position);
        boolean before = mDrawFirstDivider && position == 0;
        if (mOrientation == VERTICAL) {
            outRect.set(0, before ? dividerHeight() : 0, 0, after ? dividerHeight() : 0);
        } else {
            outRect.set(before ? dividerWidth() : 0, 0, after ? dividerWidth() : 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int size = dividerHeight();
                if (mDrawFirstDivider && position == 0) {
                    int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                    mDivider.setBounds(left, bottom - size, right, bottom);
                    mDivider.draw(canvas);
                }
                if (hasDividerAfter(parent, position)) {
                    int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                    mDivider.setBounds(left, top, right, top + size);
                    mDivider.draw(canvas);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int size = dividerWidth();
                if (mDrawFirstDivider && position == 0) {
                    int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                    mDivider.setBounds(right - size, top, right, bottom);
                    mDivider.draw(canvas);
                }
                if (hasDividerAfter(parent, position)) {
                    int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                    mDivider.setBounds(left, top, left + size, bottom);
                    mDivider.draw(canvas);
                }
            }
        }
    }
}
