package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;

import com.taltevo.rest.search.SearchContentType;

/**
 * The "all" tab of the search: a few results of every content type, each type under a header
 * whose "more" opens that type's full results. It has no further pages.
 */
public class SearchAllContentTabFragment extends SearchContentTabFragment {

    /**
     * A null layout, group or community id is left out of the arguments.
     */
    public static SearchAllContentTabFragment newInstance(String keyword, Long layoutId, Long groupId, Long communityId) {
        SearchAllContentTabFragment fragment = new SearchAllContentTabFragment();
        fragment.setArguments(arguments(null, SearchContentType.ALL.getCode(), keyword, layoutId, groupId, communityId));
        return fragment;
    }

    static Bundle arguments(String typeName, String contentType, String keyword, Long layoutId, Long groupId, Long communityId) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_NAME, typeName);
        args.putString(KEY_CONTENT_TYPE, contentType);
        args.putString(KEY_KEYWORD, keyword);
        if (layoutId != null) {
            args.putLong(KEY_LAYOUT_ID, layoutId);
        }
        if (groupId != null) {
            args.putLong(KEY_GROUP_ID, groupId);
        }
        if (communityId != null) {
            args.putLong(KEY_COMMUNITY_ID, communityId);
        }
        return args;
    }

    @Override
    protected void initViews() {
        super.initViews();
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE_ALL;
    }

    @Override
    protected boolean isShowGroups() {
        return true;
    }
}
