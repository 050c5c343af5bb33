/*
 * Puts a SearchView in a DebugViews column and mirrors its listener callbacks into two text lines,
 * one updated on every edit and one on submit.
 */
package com.taltevo.android.developer.uidebug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.DebugViews;

/**
 * Debug page for the search bar: shows the typed text and the submitted query.
 */
public class SearchBarDebugFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        SearchView searchView = views.add(new SearchView(inflater.getContext()));
        // Keeps the search field expanded, so typing doesn't need a tap on the icon first.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("Search");
        final TextView typed = views.text("Typed: ");
        final TextView submitted = views.text("Submitted: ");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                submitted.setText("Submitted: " + query);
                // Returning true marks the submit as handled, so SearchView does not start its own
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every edit, including clearing, which leaves "Typed: " with nothing
                // after it.
                typed.setText("Typed: " + newText);
                return true;
            }
        });
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Search bar");
    }
}
