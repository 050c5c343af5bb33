/*
 * Shows the same forum post list as its parent, opened for one category. The launch arguments
 * carry the forum id plus the category name, and the name becomes the page title once the view
 * exists. Request building, EventBus registration and the reload on NewPostEvent all come from the
 * parent.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The posts of a forum opened from one of its categories: the category's name ("categoryName"
 * argument) is the title.
 */
public class PostShotsInCategoryFragment extends PostShotsFragment {

    public static final String KEY_CATEGORY_NAME = "categoryName";

    public static void actionActivity(Context context, long forumId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FORUM_ID, forumId);
        bundle.putString(KEY_CATEGORY_NAME, categoryName);
        FragmentLaunch.launch(context, PostShotsInCategoryFragment.class.getName(), bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or empty name leaves the title unchanged.
        String name = getArguments() == null ? null : getArguments().getString(KEY_CATEGORY_NAME);
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        super.onNewPostEvent(event);
    }
}
