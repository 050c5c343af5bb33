package com.taltevo.rest.ui.user;

import java.util.List;

/**
 * Result of a content search in a scene: the matches grouped by content type (forum contents,
 * apps, shops), each group with its own anchor of the next page.
 */
public class SearchContentsBySceneV2Response {

    private List<ForumSearchResult> forumResults;
    private List<AppSearchResult> appResults;
    private List<ShopSearchResult> shopResults;

    public List<ForumSearchResult> getForumResults() {
        return forumResults;
    }

    public void setForumResults(List<ForumSearchResult> forumResults) {
        this.forumResults = forumResults;
    }

    public List<AppSearchResult> getAppResults() {
        return appResults;
    }

    public void setAppResults(List<AppSearchResult> appResults) {
        this.appResults = appResults;
    }

    public List<ShopSearchResult> getShopResults() {
        return shopResults;
    }

    public void setShopResults(List<ShopSearchResult> shopResults) {
        this.shopResults = shopResults;
    }
}
