/*
 * Lists the current font scale, then a regular and a bold sample line for each of eight sizes,
 * seventeen text views in all.
 */
package com.taltevo.android.developer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;

/**
 * Debug page showing sample text in the sizes and styles the app uses, to check fonts and the
 * system font scale.
 */
public class TextFragment extends BaseFragment {

    /**
     * Sizes in sp, which scale with the font scale printed at the top of the page.
     */
    private static final int[] SIZES_SP = {10, 12, 14, 15, 16, 18, 20, 24};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugViews views = new DebugViews(inflater.getContext());
        views.text("Font scale: " + getResources().getConfiguration().fontScale);
        for (int size : SIZES_SP) {
            TextView regular = views.text(size + "sp regular: The quick brown fox 0123456789");
            // COMPLEX_UNIT_SP replaces the default size the TextView got when DebugViews.text
            // created it.
            regular.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            TextView bold = views.text(size + "sp bold: The quick brown fox 0123456789");
            bold.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            // The typeface is the only difference between the two lines of each size.
            bold.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Text");
    }
}
