package com.taltevo.android.vendor.modual.newsfeed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The user's news (the router's "mine/news-feed"): those the user published ("actionType" 1) or
 * keeps as favourites (any other "actionType"). The app has no request that lists them, so the page
 * says that none is shown.
 */
public class MyNewsFeedFragment extends BaseFragment {

    public static final String KEY_ACTION_TYPE = "actionType";
    public static final int ACTION_TYPE_PUBLISHED = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(isPublished() ? R.string.mine_news_feed_published : R.string.mine_news_feed_favourites);
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        UiProgress progress = new UiProgress(getContext(), null);
        progress.attach(flContainer, view.findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.mine_news_feed_empty), null);
    }

    private boolean isPublished() {
        return getArguments() != null && getArguments().getInt(KEY_ACTION_TYPE, 0) == ACTION_TYPE_PUBLISHED;
    }
}
