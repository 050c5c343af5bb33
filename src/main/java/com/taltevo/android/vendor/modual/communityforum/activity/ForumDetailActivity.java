package com.taltevo.android.vendor.modual.communityforum.activity;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.communityforum.fragment.ArticleDetailFragment;
import com.taltevo.android.vendor.modual.communityforum.fragment.DynamicDetailFragment;
import com.taltevo.android.vendor.modual.communityforum.fragment.VoteDetailFragment;
import com.taltevo.customsp.rest.forum.enums.PostsTypeEnum;

/**
 * The page of one community forum post (the router's "forum-circle/detail"): the detail page of
 * the post's type ("postType": article, dynamic or vote) with the route's "appId" and "postId" as
 * its arguments. A post of unknown type is shown as an article.
 */
public class ForumDetailActivity extends FragmentLaunch {

    private static final String KEY_POST_TYPE = "postType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int postType = getIntent().getIntExtra(KEY_POST_TYPE, PostsTypeEnum.ARTICLE.getType());
        String fragmentName;
        if (postType == PostsTypeEnum.DYNAMIC.getType()) {
            fragmentName = DynamicDetailFragment.class.getName();
        } else if (postType == PostsTypeEnum.VOTE.getType()) {
            fragmentName = VoteDetailFragment.class.getName();
        } else {
            fragmentName = ArticleDetailFragment.class.getName();
        }
        getIntent().putExtra(KEY_FRAGMENT_NAME, fragmentName);
        super.onCreate(savedInstanceState);
    }
}
