package com.taltevo.android.sdk.widget.zltablayout;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A strip of tabs bound to a ViewPager.
 */
public interface IZLTabLayout {

    /** Keeps the selected tab and the pager's page in step. */
    void setupWithViewPager(ViewPager viewPager);

    void setTabItems(List<? extends TabItem> tabItems);

    void setOnTabSelectedListener(OnTabSelectedListener listener);

    /** The view to add to a layout. */
    View getView();
}
