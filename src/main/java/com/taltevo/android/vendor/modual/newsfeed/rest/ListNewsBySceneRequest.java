package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * One page of the news of the current scene. The answer goes into the news cache under
 * {@link #getApiKey()} (the first page replaces the cached items, later pages add to them), tagged
 * with the request's tag when that is a String; the callers read the list from the cache. The
 * paging state of the answer is kept here ({@link #isHasNext()}, {@link #getNextAnchor()}).
 */
public class ListNewsBySceneRequest extends RestRequestBase {

    /** Cache tag of items whose request carries no String tag. */
    private static final String DEFAULT_CACHE_TAG = "news";

    private final ListNewsBySceneCommand mCommand;
    private volatile boolean mHasNext;
    private volatile Long mNextAnchor;
    private volatile boolean mEmpty = true;

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/evh/ui/news/listNewsByScene");
        setResponseClazz(ListNewsBySceneRestResponse.class);
    }

    /**
     * Names the list without its page anchor, so every page of one list is cached under the same
     * key.
     */
    @Override
    public String getApiKey() {
        if (mCommand == null) {
            return super.getApiKey();
        }
        ListNewsBySceneCommand key = new ListNewsBySceneCommand();
        key.setSceneToken(mCommand.getSceneToken());
        key.setCategoryId(mCommand.getCategoryId());
        key.setGroupId(mCommand.getGroupId());
        key.setWidget(mCommand.getWidget());
        key.setPageSize(mCommand.getPageSize());
        return getApi() + "?" + GsonHelper.toJson(key);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        if (!(response instanceof ListNewsBySceneRestResponse)) {
            return;
        }
        ListNewsBySceneResponse page = ((ListNewsBySceneRestResponse) response).getResponse();
        List<News> news = page == null ? null : page.getNewsList();
        mEmpty = news == null || news.isEmpty();
        mNextAnchor = page == null ? null : page.getNextPageAnchor();
        mHasNext = mNextAnchor != null;
        String tag = getTag() instanceof String ? (String) getTag() : DEFAULT_CACHE_TAG;
        if (mCommand == null || mCommand.getPageAnchor() == null) {
            NewsCache.updateAll(getContext(), getApiKey(), tag, news);
        } else {
            NewsCache.incrementUpdate(getContext(), getApiKey(), tag, news);
        }
    }

    /**
     * Whether there is a page after this one.
     */
    public boolean isHasNext() {
        return mHasNext;
    }

    /**
     * The anchor of the next page, null on the last page.
     */
    public Long getNextAnchor() {
        return mNextAnchor;
    }

    /**
     * Whether this page brought no news.
     */
    public boolean isEmpty() {
        return mEmpty;
    }
}
