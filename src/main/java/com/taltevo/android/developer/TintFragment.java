/*
 * Shows TintUtils.tintDrawableRes applied to ic_about once per entry in COLORS, in one horizontal
 * row, then a button whose background is tinted through tintViewBackground.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.TintUtils;

/**
 * Debug page for TintUtils: one icon tinted in several colours, and a tinted view background.
 */
public class TintFragment extends BaseFragment {

    /**
     * Color resource ids, not color values; they go to tintDrawableRes as ids.
     */
    private static final int[] COLORS = {
            android.R.color.black,
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_red_dark,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        DebugViews views = new DebugViews(context);
        views.text("TintUtils.tintDrawableRes");
        // The row goes in through views.add, so it is full width in the column; the icons are 48dp
        // squares 8dp apart, five in all.
        LinearLayout row = views.add(new LinearLayout(context));
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = views.dp(48);
        for (int color : COLORS) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(TintUtils.tintDrawableRes(context, R.drawable.ic_about, color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = views.dp(8);
            row.addView(imageView, params);
        }
        views.text("TintUtils.tintViewBackground");
        // The button has no click listener; it only carries the tinted background.
        View background = views.button("Tinted background", null);
        // Unlike tintDrawableRes, tintViewBackground takes a color value, so the resource is first
        // resolved against the page's theme.
        TintUtils.tintViewBackground(background, context.getResources().getColor(android.R.color.holo_blue_light, context.getTheme()));
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Tint");
    }
}
