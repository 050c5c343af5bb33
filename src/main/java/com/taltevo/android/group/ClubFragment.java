/*
 * Narrows the shared club list to clubs the user has joined or is waiting on audit for. It reloads
 * that list from the cache whenever a club refresh event or a new post event arrives on the event
 * bus.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs the user has joined.
 */
public class ClubFragment extends ClubListFragment {

    @Override
    protected boolean accept(GroupDTO club) {
        return ClubHelper.isJoined(club) || ClubHelper.isWaitForAudit(club);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again for the same fragment, so registration is skipped when
        // already registered; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        reload();
    }
}
