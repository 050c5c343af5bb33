/*
 * Builds its view in code instead of from a layout: one TextView that shows the unsupported-route
 * string, centered and padded on every side.
 */
package com.taltevo.android.router;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * Shown in place of a page whose route is unknown to this version of the app.
 */
public class RouterErrorFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels with the screen density; at density 2.0 this gives 48 px on
        // each side.
        int padding = Math.round(24 * inflater.getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.router_error_unsupported);
        // MATCH_PARENT in both directions lets the centered text sit in the middle of the whole
        // container.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
