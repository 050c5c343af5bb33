/*
 * Arranges child views in wrapped rows. onMeasure measures each visible child with its margins,
 * breaks a row where the next child would pass the padded width, and sizes the layout to the
 * widest row and the sum of row heights. onLayout repeats the same break rule on the measured
 * sizes to place the children, so the two rules must stay in step. Gone children take no space.
 * Layout params are always MarginLayoutParams, which the casts in both passes rely on.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child would not
 * fit the width; each row is as tall as its tallest child. Children's margins and the layout's
 * padding are kept, and right-to-left layouts fill rows from the right.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width no row ever wraps, so all children share one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        int childState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Checking rowWidth > 0 puts a child wider than the limit on a row of its own instead
            // of leaving an empty row. With a limit of 300 and widths 120, 120 and 100, the third
            // child would make 340, so it starts a second row.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                widest = Math.max(widest, rowWidth);
                totalHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        widest = Math.max(widest, rowWidth);
        totalHeight += rowHeight;

        int width = resolveSizeAndState(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, childState);
        // Height is at least the suggested minimum. The child states are shifted so that a child
        // that was too tall sets the height's too-small flag.
        int height = resolveSizeAndState(Math.max(getSuggestedMinimumHeight(),
                totalHeight + getPaddingTop() + getPaddingBottom()), heightMeasureSpec,
                childState << MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int maxRight = width - getPaddingRight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int outerWidth = childWidth + lp.leftMargin + lp.rightMargin;
            // Same break rule as onMeasure: x past the left padding means the row already has a
            // child, so an oversized child still gets a row of its own.
            if (x > getPaddingLeft() && x + outerWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            // With width 400, padding 10 on each side, x 10 and both margins 5 on a 90 px child,
            // left = 400 - 110 + 10 - 10 + 5 = 295. The child's right edge plus margin then lands
            // at 390, the right padding edge.
            if (rtl) {
                // Mirrored within the padded width, so the first child sits at the right.
                left = width - (x + outerWidth) + getPaddingLeft() - getPaddingRight() + lp.leftMargin;
            }
            int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += outerWidth;
            // Row height includes the vertical margins, as in onMeasure, so the next row starts
            // below the tallest child's bottom margin.
            rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied from MarginLayoutParams; other params keep only width and height,
        // with zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, so the
        // casts to MarginLayoutParams in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
