/*
 * Four buttons call the page's showTopTip and showWarningTopTip helpers. The two plain buttons
 * pass only a message; the pinned ones use the three-argument form with true and a TopTip style
 * constant.
 */
package com.taltevo.android.developer.uidebug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;
import com.taltevo.android.sdk.widget.TopTip;

/**
 * Debug page for TopTip: the normal and warning styles, timed and pinned.
 */
public class ToptipDebugFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        // Only the message is passed, so the helper picks every other setting itself.
        views.button("Normal", v -> showTopTip("A normal top tip"));
        views.button("Warning", v -> showWarningTopTip("A warning top tip"));
        views.button("Normal, pinned", v -> showTopTip("A pinned top tip", true, TopTip.STYLE_NORMAL));
        views.button("Warning, pinned", v -> showTopTip("A pinned warning", true, TopTip.STYLE_WARNING));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("TopTip");
    }
}
