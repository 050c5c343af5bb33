/*
 * Builds a section header entirely in code: a vertical, white LinearLayout with a light grey 8dp
 * band, hidden at first, above a bold 15sp title with 16dp side padding. Callers set the text with
 * setTitle and show or hide the band with showTopLine. The getters return both child views for
 * further styling.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.utils.DensityUtils;

/**
 * Title row of a group of content, such as "Comments (12)", with an optional line above it.
 */
public class GroupTitleView extends LinearLayout {

    private final View topLine;
    private final TextView tvTitle;

    public GroupTitleView(Context context) {
        this(context, null);
    }

    public GroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);

        topLine = new View(context);
        topLine.setBackgroundColor(0xfff5f5f5);
        topLine.setVisibility(GONE);
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 8)));

        tvTitle = new TextView(context);
        int padding = DensityUtils.dp2px(context, 16);
        // Vertical padding is three quarters of the side padding, so 16dp gives 12dp at top and
        // bottom. At a density of 2 that is 32px at the sides and 32*3/4 = 24px at top and bottom.
        tvTitle.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
        // The one-argument setTextSize uses sp units.
        tvTitle.setTextSize(15);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(0xff222222);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getTopLine() {
        return topLine;
    }

    /** Shows the band above the title. */
    public void showTopLine(boolean show) {
        topLine.setVisibility(show ? VISIBLE : GONE);
    }
}
