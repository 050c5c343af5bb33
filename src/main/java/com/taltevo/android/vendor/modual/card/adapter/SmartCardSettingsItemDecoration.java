/*
 * Reserves a gap under each row whose adapter position is in the configured range and paints into
 * that gap. getItemOffsets and onDraw both decide through hasLine, so the gap and the line always
 * cover the same rows. Setters take effect on the next layout and draw; after changing them on a
 * list that is already laid out, RecyclerView needs invalidateItemDecorations to measure the rows
 * again.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the card rows of the smart card preferences: a line of {@link #getHeight()}
 * pixels under every row from {@link #getStartDrawLinePosition()} to
 * {@link #getEndDrawLinePosition()} (adapter positions, inclusive). The line starts {@link #getLeftMargin()}
 * pixels in; the margin is filled with the background drawable so the row colour runs on under it.
 */
public class SmartCardSettingsItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final Drawable background;
    /**
     * Used both for the reserved gap and for the drawn line, so the two always stay the same
     * height.
     */
    private int height = 1;
    private int leftMargin;
    /**
     * Start and end both default to 0, so only position 0 gets a line until they are set; with
     * start greater than end, no row gets one.
     */
    private int startDrawLinePosition;
    private int endDrawLinePosition;

    public SmartCardSettingsItemDecoration(Drawable divider, Drawable background) {
        this.divider = divider;
        this.background = background;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getStartDrawLinePosition() {
        return startDrawLinePosition;
    }

    public void setStartDrawLinePosition(int startDrawLinePosition) {
        this.startDrawLinePosition = startDrawLinePosition;
    }

    public int getEndDrawLinePosition() {
        return endDrawLinePosition;
    }

    public void setEndDrawLinePosition(int endDrawLinePosition) {
        this.endDrawLinePosition = endDrawLinePosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom is offset. For example, start 1 and end 3 with height 1 give rows 1, 2
        // and 3 a 1 px gap, and the other rows none.
        outRect.set(0, 0, 0, hasLine(parent.getChildAdapterPosition(view)) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's content width, inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // translationY is added so the line follows a row while it is animated or dragged;
            // bottom 200, margin 0 and translationY 10.4 give top 210 and bottom 211.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + height;
            // The strip is painted only when there is a drawable and a positive margin; otherwise
            // the margin part of the gap stays unpainted.
            if (background != null && leftMargin > 0) {
                background.setBounds(left, top, left + leftMargin, bottom);
                background.draw(c);
            }
            if (divider != null) {
                // With padding left 0 and margin 48, the background fills x 0 to 48 and the
                // divider runs from 48 to right.
                divider.setBounds(left + leftMargin, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * NO_POSITION marks a view that has no adapter position, such as one being removed; it never
     * gets a line.
     */
    private boolean hasLine(int position) {
        return position != RecyclerView.NO_POSITION && position >= startDrawLinePosition
                && position <= endDrawLinePosition;
    }
}
