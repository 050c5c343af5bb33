package com.taltevo.android.common.navigationbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows the collapse of an {@link AppBarLayout} whose header sits under a toolbar and reports
 * each offset together with the distance over which the header collapses (header height minus
 * toolbar height), so callers can fade the header and show the toolbar title.
 */
public class AppBarLayoutHelper {

    /**
     * @param distance       the header's collapse distance in pixels, at least 1
     * @param verticalOffset the app bar offset: 0 when expanded, negative while collapsing
     */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int distance, int verticalOffset);
    }

    private final View mToolbar;
    private final View mHeader;
    private final AppBarLayout mAppBarLayout;

    public AppBarLayoutHelper(View toolbar, View header, AppBarLayout appBarLayout) {
        mToolbar = toolbar;
        mHeader = header;
        mAppBarLayout = appBarLayout;
    }

    public AppBarLayoutHelper addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        if (listener == null || mAppBarLayout == null) {
            return this;
        }
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                listener.onOffsetChanged(appBarLayout, getCollapseDistance(appBarLayout), verticalOffset));
        return this;
    }

    private int getCollapseDistance(AppBarLayout appBarLayout) {
        int headerHeight = mHeader != null ? mHeader.getHeight() : 0;
        int toolbarHeight = mToolbar != null ? mToolbar.getHeight() : 0;
        int distance = headerHeight - toolbarHeight;
        if (distance <= 0) {
            distance = appBarLayout.getTotalScrollRange();
        }
        return Math.max(distance, 1);
    }
}
