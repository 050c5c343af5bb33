package com.taltevo.android.vendor.modual.newsfeed;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;

/**
 * The news of a category (the router's "park-service/news-feed"): the news list of
 * {@link NewsFlashListFragment} for the route's "categoryId", as a page of its own.
 */
public class NewsListActivity extends FragmentLaunch {

    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0L);
        getIntent().putExtra(KEY_FRAGMENT_NAME, NewsFlashListFragment.class.getName());
        getIntent().putExtra(KEY_INDEX, false);
        // The list reads its category from the action data JSON.
        getIntent().putExtra(KEY_PARAM, "{\"categoryId\":" + categoryId + "}");
        super.onCreate(savedInstanceState);
    }
}
