/*
 * A fragment whose view is built in code: two buttons, each launching one of the pull-to-refresh
 * demo fragments by class name through FragmentLaunch. The title is set once the view exists.
 */
package com.taltevo.android.developer.uidebug.smartrefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.DebugViews;

/**
 * Entry to the pull-to-refresh demos, in the light and the dark style.
 */
public class SmartRefreshLayoutDemoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.button("Light style",
                v -> FragmentLaunch.launch(getContext(), SmartRefreshLightDemoFragment.class.getName()));
        views.button("Dark style",
                v -> FragmentLaunch.launch(getContext(), SmartRefreshDeepDemoFragment.class.getName()));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("SmartRefreshLayout");
    }
}
