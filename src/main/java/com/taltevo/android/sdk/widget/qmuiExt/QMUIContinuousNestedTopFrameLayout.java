package com.taltevo.android.sdk.widget.qmuiExt;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedTopView;

/**
 * FrameLayout for the top area of a QMUI continuous nested scroll layout, like QMUI's own
 * QMUIContinuousNestedTopLinearLayout: it does not scroll by itself and hands every scroll on.
 */
public class QMUIContinuousNestedTopFrameLayout extends FrameLayout implements IQMUIContinuousNestedTopView {

    public QMUIContinuousNestedTopFrameLayout(Context context) {
        super(context);
    }

    public QMUIContinuousNestedTopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIContinuousNestedTopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int consumeScroll(int dyUnconsumed) {
        return dyUnconsumed;
    }

    @Override
    public int getCurrentScroll() {
        return 0;
    }

    @Override
    public int getScrollOffsetRange() {
        return 0;
    }

    @Override
    public void injectScrollNotifier(OnScrollNotifier notifier) {
    }

    @Override
    public void saveScrollInfo(Bundle bundle) {
    }

    @Override
    public void restoreScrollInfo(Bundle bundle) {
    }
}
