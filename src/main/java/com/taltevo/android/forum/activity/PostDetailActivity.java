package com.taltevo.android.forum.activity;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;

/**
 * The page of one post (the router's "post/detail" and "post/d"): shows {@link PostDetailFragment}
 * with the route's parameters ("forumId", "topicId", ...) as its arguments.
 */
public class PostDetailActivity extends FragmentLaunch {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_FRAGMENT_NAME, PostDetailFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
