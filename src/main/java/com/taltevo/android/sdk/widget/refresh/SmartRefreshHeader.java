/*
 * Pull-to-refresh header for SmartRefreshLayout, built from a spinner and a line of grey text in a
 * centred horizontal row. Only onStateChanged and onFinish change what it shows: each refresh
 * state picks the spinner's visibility and the text, and onFinish shows a finished or failed
 * message. The other callbacks do nothing, so the header ignores drag distance and reacts only to
 * state changes. setThemeColor and setPrimaryColors both set the background, so whichever runs
 * last wins.
 */
package com.taltevo.android.sdk.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: a spinner and a line of text that follow the pull.
 */
public class SmartRefreshHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public SmartRefreshHeader(Context context) {
        this(context, null);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are dp scaled by density and truncated: at density 2.0 the header is at least 112
        // px tall and the spinner is 40 px square, with a 20 px gap before the text.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(mProgressBar, progressParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(Color.parseColor("#999999"));
        addView(mTextView);
        // Starts in the same look the None state gives: spinner hidden, pull text.
        mProgressBar.setVisibility(GONE);
        mTextView.setText(com.taltevo.android.R.string.refresh_header_pull);
    }

    /** Background colour of the header. */
    public void setThemeColor(int color) {
        setBackgroundColor(color);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            // Only the first colour is used; a null or empty array leaves the background as it is.
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressBar.setVisibility(GONE);
        int text = success ? com.taltevo.android.R.string.refresh_header_finish
                : com.taltevo.android.R.string.refresh_header_failed;
        mTextView.setText(text);
        // The layout keeps the finished or failed text shown for 300 ms before the header closes.
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            // None shares the pull look, so a header reset after a finish shows the pull prompt on
            // the next drag.
            case None:
            case PullDownToRefresh:
                mProgressBar.setVisibility(GONE);
                mTextView.setText(com.taltevo.android.R.string.refresh_header_pull);
                break;
            case ReleaseToRefresh:
                mProgressBar.setVisibility(GONE);
                mTextView.setText(com.taltevo.android.R.string.refresh_header_release);
                break;
            case Refreshing:
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setText(com.taltevo.android.R.string.refresh_header_refreshing);
                break;
            // Other states, such as the finish state, keep whatever onFinish or an earlier state
            // set.
            default:
                break;
        }
    }
}
