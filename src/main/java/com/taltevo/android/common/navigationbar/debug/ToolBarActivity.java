/*
 * Builds the page in code: a coordinator holds an app bar, the app bar holds a collapsing layout,
 * and the collapsing layout holds a tall header with the navigation bar as its toolbar. A
 * scrolling list sits below them. Scrolling the list moves the app bar, and each offset reaches
 * one listener that sets the header and title alpha. That listener switches the bar from
 * transparent to its normal style once the header is fully collapsed.
 */
package com.taltevo.android.common.navigationbar.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.AppBarLayoutHelper;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Debug page for a navigation bar pinned as the toolbar of a collapsing header: as the list
 * scrolls the header fades out and the bar's title fades in, driven by
 * {@link AppBarLayoutHelper}.
 */
public class ToolBarActivity extends BaseFragmentActivity {

    private static final String TITLE = "ToolBar";

    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ToolBarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        float density = getResources().getDisplayMetrics().density;

        CoordinatorLayout root = new CoordinatorLayout(this);
        AppBarLayout appBarLayout = new AppBarLayout(this);
        root.addView(appBarLayout, new CoordinatorLayout.LayoutParams(match, wrap));

        CollapsingToolbarLayout collapsing = new CollapsingToolbarLayout(this);
        // The collapsing layout's own title is off so that only the bar's title appears.
        collapsing.setTitleEnabled(false);
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(match, wrap);
        // Scroll makes the header move with the list; exit-until-collapsed stops it at the
        // collapsing layout's minimum height, set to the bar's height below, so the bar stays on
        // screen.
        collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarLayout.addView(collapsing, collapsingParams);

        TextView header = new TextView(this);
        header.setText(TITLE);
        header.setTextSize(28);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        header.setBackgroundColor(Color.parseColor("#3F7FE8"));
        // 240 dp turned into pixels; at density 3 the header is 720 px tall.
        CollapsingToolbarLayout.LayoutParams headerParams =
                new CollapsingToolbarLayout.LayoutParams(match, Math.round(240 * density));
        headerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        collapsing.addView(header, headerParams);

        // The bar of this page lives in the header; the one the base put into the action bar is
        // hidden by setSupportActionBarWithActivity.
        ZlNavigationBar bar = new ZlNavigationBar(this);
        bar.setSupportActionBarWithActivity(this, collapsing);
        bar.setNavigationBarStyle(ZlNavigationBar.NavigationBarStyle.TRANSPARENT);
        bar.setShowDivider(false);
        bar.setTitle(TITLE);
        // The page starts expanded, so the title starts invisible while the header shows the same
        // text.
        bar.getTitleView().setAlpha(0f);
        bar.addOnHomeBackClickListener(this);
        collapsing.setMinimumHeight(bar.getBarDefaultHeight());

        NestedScrollView scrollView = new NestedScrollView(this);
        CoordinatorLayout.LayoutParams scrollParams = new CoordinatorLayout.LayoutParams(match, match);
        // This behavior lays the list out below the app bar and lets the list's scrolling collapse
        // and expand it.
        scrollParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(scrollView, scrollParams);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(match, wrap));
        int padding = Math.round(16 * density);
        // Forty lines give the list room to scroll.
        for (int i = 0; i < 40; i++) {
            TextView line = new TextView(this);
            line.setText("Line " + i);
            line.setPadding(padding, padding, padding, padding);
            column.addView(line, new LinearLayout.LayoutParams(match, wrap));
        }
        setContentView(root);

        new AppBarLayoutHelper(bar.getToolbar(), header, appBarLayout)
                .addOnOffsetChangedListener((appBar, distance, verticalOffset) -> {
                    // The collapsed fraction is the scrolled distance over the collapse distance:
                    // with a 720 px header and a 168 px toolbar, the distance is 552, so an offset
                    // of -276 gives 0.5 and both header and title are half faded; min caps the
                    // fraction at 1.
                    float fraction = Math.min(1f, -verticalOffset / (float) distance);
                    header.setAlpha(1f - fraction);
                    bar.getTitleView().setAlpha(fraction);
                    // The bar turns opaque only at a fraction of 1 and stays transparent while any
                    // part of the header still shows.
                    bar.setNavigationBarStyle(fraction >= 1f ? ZlNavigationBar.NavigationBarStyle.NORMAL
                            : ZlNavigationBar.NavigationBarStyle.TRANSPARENT);
                });
    }
}
