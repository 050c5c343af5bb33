/*
 * Shows the full results of one content type as a page of the search screen. onViewCreated builds
 * a SearchTypeContentTabFragment from this page's own arguments and hosts it in a FrameLayout.
 * Text typed in the search box is only stored as the keyword until onSearchRequest passes it to
 * the tab and refreshes it.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * All results of one content type, opened from "more" of the search page: one
 * {@link SearchTypeContentTabFragment} for the type, searched again when the user searches for
 * another keyword here.
 */
public class SearchV2SecondFragment extends BaseSearchV2Fragment {

    private SearchTypeContentTabFragment tabFragment;

    /**
     * A null layout, group or community id is left out of the arguments.
     */
    public static SearchV2SecondFragment newInstance(String typeName, String contentType, String keyword,
                                                     Long layoutId, Long groupId, Long communityId) {
        SearchV2SecondFragment fragment = new SearchV2SecondFragment();
        fragment.setArguments(SearchAllContentTabFragment.arguments(typeName, contentType, keyword, layoutId, groupId, communityId));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The generated id gives the child transaction a container to target.
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is rebuilt from the arguments each time, so it starts from the original
        // keyword, not from one typed later.
        tabFragment = SearchTypeContentTabFragment.newInstance(typeName, contentType, keyword,
                layoutId, groupId, communityId);
        getChildFragmentManager().beginTransaction()
                .replace(view.getId(), tabFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onEditTextChange(String text) {
        // Typing does not search; the text waits for onSearchRequest.
        keyword = text;
    }

    @Override
    public void onSearchRequest() {
        // A null or whitespace-only keyword and a tab that is not attached are ignored, so the
        // keyboard stays open and the results are unchanged.
        if (tabFragment == null || !tabFragment.isAdded() || keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        if (callback != null) {
            callback.hideKeyboard();
        }
        // The keyword must be set before refresh, so that the new request uses it.
        tabFragment.setKeyword(keyword);
        tabFragment.refresh();
    }
}
