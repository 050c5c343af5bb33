/*
 * Turns a fragment class into a tab: each getFragment call makes a fresh instance through the
 * class's no-argument constructor and hands it the base arguments. A class that cannot be
 * instantiated falls back to a RouterErrorFragment.
 */
package com.taltevo.android.vendor.main.combo;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.RouterErrorFragment;

/**
 * A tab that always shows one fragment class, created with the base arguments.
 */
public class FragmentCombo extends BaseCombo {

    private final Class<? extends Fragment> fragmentClass;

    public FragmentCombo(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    @Override
    public Fragment getFragment() {
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(getArguments());
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            // Shown in place of the requested page; it gets no arguments.
            return new RouterErrorFragment();
        }
    }

    @Override
    public String getFragmentClassName() {
        return fragmentClass.getName();
    }
}
