package com.taltevo.android.oa.base.ui;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.base.BaseFragment;

/**
 * Base of the OA list pages that load lazily: lazyFetchData runs once per view, the first time
 * the page is resumed (so a page in a pager loads only when it is first shown).
 */
public abstract class OABaseFragment extends BaseFragment {

    private boolean mViewCreated;
    private boolean mDataFetched;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        mDataFetched = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewCreated && !mDataFetched) {
            mDataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        mDataFetched = false;
        super.onDestroyView();
    }

    /**
     * Finds the page's views and loads its data; runs once per view.
     */
    protected abstract void lazyFetchData();
}
