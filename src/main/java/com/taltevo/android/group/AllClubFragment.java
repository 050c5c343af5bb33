/*
 * Lists every club, since accept lets all of them through, and reloads the list when a club
 * refresh or club-parameter event is posted. It subscribes only while its view exists, from
 * onViewCreated to onDestroyView.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All the clubs known to the app, joined or not.
 */
public class AllClubFragment extends ClubListFragment {

    @Override
    protected boolean accept(GroupDTO club) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(RefreshClubEvent event) {
        reloadOnMain();
    }

    @Subscribe
    public void onEvent(UpdateClubParamsEvent event) {
        reloadOnMain();
    }

    /**
     * Events may arrive on the posting thread, so reload is posted to the view's queue; with no
     * view the event is dropped.
     */
    private void reloadOnMain() {
        View view = getView();
        if (view != null) {
            view.post(this::reload);
        }
    }
}
