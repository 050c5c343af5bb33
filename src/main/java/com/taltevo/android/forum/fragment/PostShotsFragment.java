/*
 * Lists the posts of one forum within the current community and reloads the list when a new post
 * is published. actionActivity puts the forum id into the arguments and opens this fragment
 * through FragmentLaunch. buildCommand, called by the parent list fragment, reads that id back to
 * build the list request. The fragment is subscribed to the default EventBus from onViewCreated to
 * onDestroyView, and each NewPostEvent calls the inherited refresh on the main thread.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.customsp.rest.forum.ListTopicCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The posts of a forum ("forumId" argument, the default forum when missing) in the current
 * community; reloads when a post was published.
 */
public class PostShotsFragment extends PostListFragment {

    public static final String KEY_FORUM_ID = "forumId";

    public static void actionActivity(Context context, long forumId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FORUM_ID, forumId);
        FragmentLaunch.launch(context, PostShotsFragment.class.getName(), bundle);
    }

    @Override
    protected ListTopicCommand buildCommand() {
        ListTopicCommand command = new ListTopicCommand();
        Bundle args = getArguments();
        // Missing arguments and a missing key both give 0, which the next line turns into the
        // default forum. For example, launching with forumId 0 also ends up on
        // ForumHelper.getDefaultForumId().
        long forumId = args == null ? 0L : args.getLong(KEY_FORUM_ID, 0L);
        command.setForumId(forumId == 0L ? ForumHelper.getDefaultForumId() : forumId);
        command.setCommunityId(CommunityHelper.getCommunityId());
        return command;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an object that is already subscribed registers again, and
        // onViewCreated can run more than once for one instance when its view is recreated, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering when the view goes stops events from calling refresh on a fragment that
        // has no view. The next onViewCreated registers it again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        refresh();
    }
}
