/*
 * Builds a DebugViews page with a note and one button. The click goes straight to
 * MapDebugFragmentCoordinateLogger.INSTANCE.invoke, which receives the clicked view.
 */
package com.taltevo.android.developer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;

/**
 * Debug page for the map coordinate conversions: logs one GCJ-02 point next to its BD-09
 * conversions (tag "MapDebugFragment").
 */
public class MapDebugFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.text("Converts [114.04139, 22.745043] from GCJ-02 to BD-09 and writes the results to the log.");
        views.button("Log the conversions", MapDebugFragmentCoordinateLogger.INSTANCE::invoke);
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set after super.onViewCreated, as on the other debug pages.
        setTitle("Map");
    }
}
