/*
 * A post list for the community's information flow, built on PostListFragment. buildCommand
 * supplies the query, onViewCreated sets the title and starts listening, and each NewPostEvent
 * calls refresh. The subscription lasts only while the view exists: it is registered in
 * onViewCreated and dropped in onDestroyView.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.fragment.PostListFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.customsp.rest.forum.ListTopicCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The information flow of the community: the posts of the forum ("forumId" argument, the default
 * forum when missing) in the current community, titled by "displayName". It reloads its first page
 * when a post was published or edited.
 */
public class InfoFlowFragment extends PostListFragment {

    public static final String KEY_FORUM_ID = "forumId";
    public static final String KEY_DISPLAY_NAME = "displayName";

    @Override
    protected ListTopicCommand buildCommand() {
        ListTopicCommand command = new ListTopicCommand();
        Bundle args = getArguments();
        // A missing bundle, a missing key and an explicit 0 all count as no forum; for example, a
        // forumId of 0 becomes ForumHelper.getDefaultForumId() on the next line.
        long forumId = args == null ? 0L : args.getLong(KEY_FORUM_ID, 0L);
        command.setForumId(forumId == 0L ? ForumHelper.getDefaultForumId() : forumId);
        command.setCommunityId(CommunityHelper.getCommunityId());
        return command;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty displayName falls back to the info_flow_title string.
        String title = getArguments() == null ? null : getArguments().getString(KEY_DISPLAY_NAME);
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.info_flow_title);
        } else {
            setTitle(title);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropped together with the view, so no NewPostEvent calls refresh while the fragment has
        // no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        refresh();
    }
}
