/*
 * Builds a StandardLaunchPadLayoutController from either a layout name or a cached layout id, and
 * exposes its view so a host page can place the launchpad where it wants. init creates the
 * controller, then setUp gives it an inflater and forwards its data callback to this helper's
 * OnDataListener. update and onDestroy pass straight through to the controller. setLayoutInflater
 * must be called before init to have any effect; setOnDataListener may be called at any time.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.volley.vendor.RequestHandler;

/**
 * Wraps a StandardLaunchPadLayoutController for pages that place the launchpad view themselves:
 * the host adds getLaunchPadLayoutView() where it wants and calls update; OnDataListener tells it
 * when widgets were added.
 */
public class StandardLaunchPadLayoutViewHelper {

    /**
     * Told each time the helper's launchpad got widgets.
     */
    public interface OnDataListener {
        void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper);
    }

    private LayoutInflater mLayoutInflater;
    private StandardLaunchPadLayoutController mLaunchPadLayoutController;
    /**
     * Captured once in setUp. onDestroy does not clear it, so getLaunchPadLayoutView still returns
     * the old view after the controller is gone.
     */
    private ViewGroup mLaunchPadLayoutView;
    private OnDataListener mOnDataListener;

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
    }

    /**
     * @param scrollContainer the view the launchpad scrolls in, or null
     * @param layoutName      the name of the launchpad layout to show
     */
    public StandardLaunchPadLayoutViewHelper init(BaseFragment fragment, View scrollContainer, int launchPadType, String layoutName,
                                                  RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(fragment, launchPadType, layoutName, requestHandler, onLayoutListener);
        setUp(fragment);
        return this;
    }

    /**
     * @param layoutId the id of the cached launchpad layout to show
     */
    public StandardLaunchPadLayoutViewHelper init(BaseFragment fragment, View scrollContainer, int launchPadType, Long layoutId,
                                                  RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(fragment, launchPadType, layoutId, requestHandler, onLayoutListener);
        setUp(fragment);
        return this;
    }

    private void setUp(BaseFragment fragment) {
        // mLayoutInflater is read only here, so an inflater set after init never reaches the
        // controller; while it is null, the fragment's context supplies one.
        mLaunchPadLayoutController.setLayoutInflater(mLayoutInflater != null ? mLayoutInflater : LayoutInflater.from(fragment.getContext()));
        // The listener field is read each time the controller reports data, not when this callback
        // is wired. A listener set after init therefore still gets called, and a null one simply
        // drops the report.
        mLaunchPadLayoutController.setOnDataListener(() -> {
            if (mOnDataListener != null) {
                mOnDataListener.onDataLoadFinished(StandardLaunchPadLayoutViewHelper.this);
            }
        });
        mLaunchPadLayoutView = (ViewGroup) mLaunchPadLayoutController.getView();
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.mOnDataListener = onDataListener;
    }

    public StandardLaunchPadLayoutController getLaunchPadLayoutController() {
        return mLaunchPadLayoutController;
    }

    public ViewGroup getLaunchPadLayoutView() {
        return mLaunchPadLayoutView;
    }

    public Long getLayoutId() {
        return mLaunchPadLayoutController == null ? null : mLaunchPadLayoutController.getLayoutId();
    }

    public boolean update() {
        return update(true);
    }

    public boolean update(boolean needRequestRemote) {
        // False tells the caller that nothing was requested, because init has not run yet or
        // onDestroy has already dropped the controller.
        if (mLaunchPadLayoutController == null) {
            return false;
        }
        mLaunchPadLayoutController.update(needRequestRemote);
        return true;
    }

    public void onDestroy() {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.onDestroy();
            // Nulling the controller makes later update calls return false and getLayoutId return
            // null, instead of reaching a destroyed controller.
            mLaunchPadLayoutController = null;
        }
    }
}
