/*
 * Builds a two-tab clubs page in code: a TabLayout, a progress bar, and a container holding two
 * child lists, the joined clubs and all clubs. Only the selected list is visible. Selecting a tab
 * swaps the visible child. Bus events hide the tabs while the launchpad shows, toggle the progress
 * bar, and reload both lists after logon. The arguments decide whether a title is set and which
 * one.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.rest.group.ClubType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs page: a tab with the clubs the user joined and a tab with all clubs. Arguments:
 * "key_index" (shown inside the main page) and "isGuild" (1 for associations).
 */
public class ClubTabFragment extends BaseFragment {

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_IS_GUILD = "isGuild";

    private ClubFragment mJoinedFragment;
    private AllClubFragment mAllFragment;
    private ProgressBar mProgressBar;
    private TabLayout mTabLayout;
    /**
     * Generated in onCreateView so the child transactions in onViewCreated and showTab can target
     * this page's container.
     */
    private int mContainerId;

    public static void actionActivity(Context context, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : bundle;
        // A standalone launch marks the page as outside the main page, so it sets its own title. A
        // bundle passed by the caller is changed in place.
        args.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ClubTabFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mTabLayout = new TabLayout(context);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.club_tab_joined));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.club_tab_all));
        root.addView(mTabLayout);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar);

        FrameLayout tabContainer = new FrameLayout(context);
        mContainerId = View.generateViewId();
        tabContainer.setId(mContainerId);
        root.addView(tabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Only an isGuild of 1 gives the association title; a missing value or no arguments give
        // the normal club title.
        boolean guild = args != null && args.getInt(KEY_IS_GUILD, 0) == 1;
        // Inside the main page (key_index true), the title is left to the host.
        if (args == null || !args.getBoolean(KEY_INDEX, false)) {
            setTitle(ClubHelper.getTitle(guild ? ClubType.GUILD : ClubType.NORMAL));
        }

        mJoinedFragment = new ClubFragment();
        mAllFragment = new AllClubFragment();
        // Both children go into the same container, and the all-clubs list starts hidden to match
        // the joined tab at position 0.
        getChildFragmentManager().beginTransaction()
                .add(mContainerId, mJoinedFragment)
                .add(mContainerId, mAllFragment)
                .hide(mAllFragment)
                .commit();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The guard avoids a second registration when the view is rebuilt; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void showTab(int position) {
        // Position 0 shows the joined list; any other position shows all clubs.
        Fragment show = position == 0 ? mJoinedFragment : mAllFragment;
        Fragment hide = position == 0 ? mAllFragment : mJoinedFragment;
        getChildFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        if (event != null && mTabLayout != null) {
            // the tabs give way to the launchpad when it is shown
            mTabLayout.setVisibility(event.isShow() ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoadingStateEvent event) {
        if (event != null && mProgressBar != null) {
            // The progress bar shows only while the event reports loading.
            mProgressBar.setVisibility(event.isLoading() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogonEvent event) {
        // After logon both lists are read again from the cache; either may still be null before
        // onViewCreated.
        if (mJoinedFragment != null) {
            mJoinedFragment.reload();
        }
        if (mAllFragment != null) {
            mAllFragment.reload();
        }
    }
}
