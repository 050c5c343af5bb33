/*
 * Shows two TabLayouts, three fixed tabs and ten scrollable ones, sharing one listener that writes
 * the selected tab's text into a line above them.
 */
package com.taltevo.android.developer.uidebug;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;

/**
 * Debug page for tabs: fixed and scrollable tab rows, and which tab is selected.
 */
public class TabDebugFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TabLayout is a Material Components view that checks its theme, so the page wraps the
        // inflater's context in a Material theme; every view built through DebugViews gets it.
        Context context = new ContextThemeWrapper(inflater.getContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        DebugViews views = new DebugViews(context);
        // Set by hand because the first tab added is selected before the listener is attached, so
        // that selection is never reported.
        final TextView selected = views.text("Selected: Tab 1");
        // One listener serves both rows, so the line shows the latest selection in either;
        // unselect and reselect are ignored.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selected.setText("Selected: " + tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        TabLayout fixed = views.add(new TabLayout(context));
        fixed.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 1; i <= 3; i++) {
            fixed.addTab(fixed.newTab().setText("Tab " + i));
        }
        fixed.addOnTabSelectedListener(listener);
        TabLayout scrollable = views.add(new TabLayout(context));
        scrollable.setTabMode(TabLayout.MODE_SCROLLABLE);
        // MODE_SCROLLABLE keeps each long label at its own width and scrolls the row sideways when
        // they overflow.
        for (int i = 1; i <= 10; i++) {
            scrollable.addTab(scrollable.newTab().setText("Scrolling tab " + i));
        }
        scrollable.addOnTabSelectedListener(listener);
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Tabs");
    }
}
