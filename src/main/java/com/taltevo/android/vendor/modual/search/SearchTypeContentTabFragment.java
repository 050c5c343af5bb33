package com.taltevo.android.vendor.modual.search;

/**
 * A search tab of one content type: all its results, page by page as the list is pulled up.
 */
public class SearchTypeContentTabFragment extends SearchContentTabFragment {

    /**
     * A null layout, group or community id is left out of the arguments.
     */
    public static SearchTypeContentTabFragment newInstance(String typeName, String contentType, String keyword,
                                                           Long layoutId, Long groupId, Long communityId) {
        SearchTypeContentTabFragment fragment = new SearchTypeContentTabFragment();
        fragment.setArguments(SearchAllContentTabFragment.arguments(typeName, contentType, keyword, layoutId, groupId, communityId));
        return fragment;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE_TYPE;
    }

    @Override
    protected boolean isShowGroups() {
        return false;
    }
}
