/*
 * Runs a tab's paged content search and keeps its list, refresh and load-more footer, and callback
 * in step with each reply. configRecyclerView builds the adapter from the tab's content type,
 * keyword and header choice, and it forwards taps on "more" to the tab callback. searchRequest
 * asks for one page of the subclass's size. Replies are matched by REST_ID_SEARCH. pageAnchor,
 * which the base class also uses, says whether a reply is the first page or a later one, and each
 * reply resets it to the anchor for the next request.
 */
package com.taltevo.android.vendor.modual.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltevo.android.vendor.modual.search.adapter.SearchContentAdapter;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.AppSearchResult;
import com.taltevo.rest.ui.user.ForumSearchResult;
import com.taltevo.rest.ui.user.SearchContentsBySceneV2Response;
import com.taltevo.rest.ui.user.ShopSearchResult;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneV2RestResponse;

import java.util.List;

/**
 * A search tab that shows the results of its search as one {@link SearchContentAdapter} list and
 * reports the outcome of the first page to its {@link BaseSearchV2TabFragment.Callback}.
 * Subclasses decide the page size and whether the result groups get headers.
 */
abstract class SearchContentTabFragment extends BaseSearchV2TabFragment {

    /**
     * The same object as the base adapter field, kept under its own type so that toRows, refresh
     * and loadMore can be called.
     */
    protected SearchContentAdapter contentAdapter;

    /** Results asked for per request. */
    protected abstract int getPageSize();

    /** Whether the result groups are listed under a header with "more". */
    protected abstract boolean isShowGroups();

    @Override
    protected void configRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentAdapter = new SearchContentAdapter(contentType, keyword, isShowGroups());
        contentAdapter.setOpenAnimationEnable(false);
        // The tab callback may be null or set later, so it is read when "more" is tapped, not when
        // the adapter is built.
        contentAdapter.setCallback((typeName, type, word) -> {
            if (callback != null) {
                callback.onClickMore(typeName, type, word);
            }
        });
        // Both adapter fields now refer to one adapter.
        adapter = contentAdapter;
        recyclerView.setAdapter(contentAdapter);
    }

    @Override
    protected void searchRequest() {
        searchContentRequest(getPageSize());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns false for replies of other requests, so this tab does not claim them.
        if (request.getId() != REST_ID_SEARCH) {
            return false;
        }
        // The tab is detached: the reply is claimed, but no view or callback is touched.
        if (!isAdded()) {
            return true;
        }
        SearchContentsBySceneV2Response result = response instanceof UserSearchContentsBySceneV2RestResponse
                ? ((UserSearchContentsBySceneV2RestResponse) response).getResponse() : null;
        // pageAnchor still holds the anchor of the request just answered. Null marks a fresh
        // search, whose rows replace the list; any other value appends the rows.
        boolean firstPage = pageAnchor == null;
        List<Object> rows = contentAdapter.toRows(result);
        if (firstPage) {
            contentAdapter.refresh(rows);
        } else {
            contentAdapter.loadMore(rows);
        }
        pageAnchor = nextPageAnchor(result);
        smartRefreshLayout.finishRefresh();
        // Null stops paging: the footer shows that there is no more data.
        if (pageAnchor == null) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The check counts the whole list. An empty first page reports empty, and a later page
        // that adds nothing to a non-empty list reports neither empty nor success.
        if (contentAdapter.getItemCount() == 0) {
            showLayoutEmpty();
            if (callback != null) {
                callback.onRequestSearchListEmpty();
            }
        } else {
            showLayoutContent();
            if (firstPage && callback != null) {
                callback.onRequestSearchListSuccess();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        if (request.getId() != REST_ID_SEARCH) {
            return false;
        }
        // Both spinners are ended as failed, because the failed request may have been a refresh or
        // a load-more.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (callback != null) {
            callback.onRequestSearchListFail();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Of the state changes, only QUIT of the search request is handled.
        if (request.getId() != REST_ID_SEARCH || state != RestRequestBase.RestState.QUIT) {
            return;
        }
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (callback != null) {
            callback.onRequestSearchListQuit();
        }
    }

    /**
     * The anchor of the next page of this tab: the first group that has more results; null when
     * no group has.
     */
    private static Long nextPageAnchor(SearchContentsBySceneV2Response result) {
        // The groups are searched forum first, then app, then shop, and the first non-null anchor
        // wins. For example, if no forum result has an anchor and the app results carry 40, the
        // result is 40 and any shop anchor is ignored.
        if (result == null) {
            return null;
        }
        if (result.getForumResults() != null) {
            for (ForumSearchResult r : result.getForumResults()) {
                if (r != null && r.getNextPageAnchor() != null) {
                    return r.getNextPageAnchor();
                }
            }
        }
        if (result.getAppResults() != null) {
            for (AppSearchResult r : result.getAppResults()) {
                if (r != null && r.getNextPageAnchor() != null) {
                    return r.getNextPageAnchor();
                }
            }
        }
        if (result.getShopResults() != null) {
            for (ShopSearchResult r : result.getShopResults()) {
                if (r != null && r.getNextPageAnchor() != null) {
                    return r.getNextPageAnchor();
                }
            }
        }
        return null;
    }
}
