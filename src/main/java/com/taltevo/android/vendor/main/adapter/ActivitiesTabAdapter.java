package com.taltevo.android.vendor.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.common.ActivityActionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the activity category tabs: one activity list ({@link ActivitiesFragment}) per
 * category, all built from the same action data (scope, list style, privileges).
 */
public class ActivitiesTabAdapter extends FragmentStatePagerAdapter {

    private ActivityActionData mActionData;
    private final List<ActivityCategoryDTO> mCategories = new ArrayList<>();
    private Fragment mCurrentFragment;

    public ActivitiesTabAdapter(@NonNull FragmentManager fm, ActivityActionData actionData,
            List<ActivityCategoryDTO> categories) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mActionData = actionData;
        if (categories != null) {
            mCategories.addAll(categories);
        }
    }

    /**
     * Replaces the categories (and the action data); every page is built again. The fragment
     * manager is the one the adapter was made with.
     */
    public void update(FragmentManager fm, ActivityActionData actionData,
            List<ActivityCategoryDTO> categories) {
        mActionData = actionData;
        mCategories.clear();
        if (categories != null) {
            mCategories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ActivitiesFragment.newInstance(mActionData, mCategories.get(position));
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After update the old pages may stand for other categories, so none is kept.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = object instanceof Fragment ? (Fragment) object : null;
    }

    /**
     * A click on the tab that is already shown: passed to the page in front (it scrolls to the
     * top or refreshes).
     */
    public void onCurrentPageClick() {
        if (mCurrentFragment instanceof ActivitiesFragment && mCurrentFragment.isAdded()) {
            ((ActivitiesFragment) mCurrentFragment).onCurrentPageClick();
        }
    }
}
