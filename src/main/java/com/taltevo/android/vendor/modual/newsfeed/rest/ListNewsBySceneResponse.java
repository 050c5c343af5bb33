package com.taltevo.android.vendor.modual.newsfeed.rest;

import com.taltevo.android.vendor.modual.newsfeed.News;

import java.util.List;

/**
 * One page of news and the anchor of the next page (null on the last page).
 */
public class ListNewsBySceneResponse {

    private List<News> newsList;
    private Long nextPageAnchor;

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
