/*
 * Builds a ScrollView holding one vertical LinearLayout with 16dp padding, and appends views to
 * that column in call order, each full width and wrap-content height. Pages create one instance in
 * onCreateView, fill it through text, button and add, and return getRoot.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the plain scrolling column that the small debug pages lay their demos out in.
 */
public final class DebugViews {

    /**
     * Kept for creating child views and for reading the display density in dp.
     */
    private final Context mContext;
    private final ScrollView mRoot;
    private final LinearLayout mColumn;

    public DebugViews(Context context) {
        mContext = context;
        mRoot = new ScrollView(context);
        mColumn = new LinearLayout(context);
        mColumn.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        mColumn.setPadding(padding, padding, padding, padding);
        // The column fills the width and is as tall as its children, so the ScrollView scrolls
        // once they outgrow the screen.
        mRoot.addView(mColumn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getRoot() {
        return mRoot;
    }

    public LinearLayout getColumn() {
        return mColumn;
    }

    public TextView text(CharSequence text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setPadding(0, dp(6), 0, dp(6));
        add(textView);
        return textView;
    }

    public Button button(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(mContext);
        button.setAllCaps(false);
        button.setText(text);
        button.setOnClickListener(listener);
        add(button);
        return button;
    }

    /**
     * Returns the view it was given, typed as the caller's own class, so a page can add a
     * TabLayout or SearchView and go on configuring it.
     */
    public <T extends View> T add(T view) {
        mColumn.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.625 is 15.75, giving 16.
     */
    public int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
