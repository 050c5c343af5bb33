package com.taltevo.android.modual.workbench.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of the workbench panel. While the panel is not collapsed the
 * page's pull-to-refresh is switched off, and a touch on the panel's current list that can still
 * scroll up is left to the list instead of dragging the panel.
 */
public class WorkbenchSheetBehavior extends BottomSheetBehavior<View> {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mCurPanelView;
    private final Rect mTmpRect = new Rect();

    public WorkbenchSheetBehavior() {
        super();
        init();
    }

    public WorkbenchSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(newState == STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * The workbench sheet behaviour of the view. When the view's layout gives it another (or no)
     * behaviour, a WorkbenchSheetBehavior is installed on it.
     */
    @NonNull
    public static WorkbenchSheetBehavior from(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = coordinatorParams.getBehavior();
        if (behavior instanceof WorkbenchSheetBehavior) {
            return (WorkbenchSheetBehavior) behavior;
        }
        WorkbenchSheetBehavior sheetBehavior = new WorkbenchSheetBehavior();
        coordinatorParams.setBehavior(sheetBehavior);
        return sheetBehavior;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(getState() == STATE_COLLAPSED);
        }
    }

    /** The list shown by the panel's current page. */
    public void setCurPanelView(View curPanelView) {
        this.mCurPanelView = curPanelView;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        if (getState() == STATE_EXPANDED && mCurPanelView != null && mCurPanelView.isShown()
                && mCurPanelView.canScrollVertically(-1)) {
            mCurPanelView.getGlobalVisibleRect(mTmpRect);
            if (mTmpRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
