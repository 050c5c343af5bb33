/*
 * Shows the default forum's post list under the general-forum title and reloads it on
 * NewPostEvent, as its parent class does.
 */
package com.taltevo.android.forum.fragment;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The community forum page: the posts of the community's default forum.
 */
public class ForumFragment extends PostShotsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.forum_post_general);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        super.onNewPostEvent(event);
    }
}
