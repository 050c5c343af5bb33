/*
 * Load-more footer for SmartRefreshLayout, built from a spinner and a line of grey text in a
 * centred horizontal row. The layout drives it through callbacks: onStartAnimator shows the
 * spinner and the loading text, while onFinish and onStateChanged (to None or PullUpToLoad) return
 * it to its idle look through showIdle. mNoMoreData is the state these share: setNoMoreData sets
 * it, and while it is true the idle look shows the end-of-list text and loading never shows the
 * spinner. The drag callbacks do nothing, so the footer reacts only to state and not to drag
 * distance.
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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's load-more footer: a spinner while loading, or a line saying there is no more.
 */
public class SmartRefreshFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    /**
     * Set only through setNoMoreData; while true, showIdle shows the end text and onStartAnimator
     * leaves the footer unchanged.
     */
    private boolean mNoMoreData;

    public SmartRefreshFooter(Context context) {
        this(context, null);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are dp scaled by screen density and truncated: at density 2.0 the row is at least
        // 96 px high and the spinner is 36 px square, with an 18 px gap before the text.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        mProgressBar = new ProgressBar(context);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(mProgressBar, progressParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(Color.parseColor("#999999"));
        addView(mTextView);
        // mNoMoreData is still false here, so the footer starts with the spinner hidden and the
        // pull text.
        showIdle();
    }

    private void showIdle() {
        mProgressBar.setVisibility(GONE);
        int text = mNoMoreData ? com.taltevo.android.R.string.loading_footer_the_end
                : com.taltevo.android.R.string.refresh_footer_pull;
        mTextView.setText(text);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        showIdle();
        // Returning true tells the layout that the footer itself shows the no-more-data state.
        return true;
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
        // With no more data the end text stays up and no loading look is shown.
        if (!mNoMoreData) {
            mProgressBar.setVisibility(VISIBLE);
            mTextView.setText(com.taltevo.android.R.string.loading_footer_loading);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so the layout adds no extra wait after loading ends before the footer closes.
        showIdle();
        return 0;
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
        // Other states keep the look that onStartAnimator or onFinish set.
        if (newState == RefreshState.None || newState == RefreshState.PullUpToLoad) {
            showIdle();
        }
    }
}
