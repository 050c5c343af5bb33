package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One part (component) of the create-task screen. {@link #getView()} creates the part's view once
 * through {@link #createView()}; the parent is the view group it is to be added to.
 */
public abstract class BaseCreateTaskView {

    protected final Fragment mFragment;
    protected final ViewGroup mParent;
    private View mView;

    public BaseCreateTaskView(Fragment fragment, ViewGroup parent) {
        mFragment = fragment;
        mParent = parent;
    }

    /** Creates the view of the part; called once. */
    protected abstract View createView();

    /** The view of the part, created on the first call. */
    public View getView() {
        if (mView == null) {
            mView = createView();
        }
        return mView;
    }

    /** The context of the parent, else of the fragment. */
    public Context getContext() {
        if (mParent != null) {
            return mParent.getContext();
        }
        return mFragment.requireContext();
    }
}
