/*
 * Hands a fixed list of panel fragments to a pager, page by page; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed state, and the
 * others stay started.
 */
package com.taltevo.android.modual.workbench.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.base.BaseFragment;

import java.util.List;

/**
 * Pages of the workbench bottom panel: one fragment per page, in the given order.
 */
public class PanelAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public PanelAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
