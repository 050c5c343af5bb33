package com.taltevo.rest.ui.user;

/**
 * A brief of a content item in search results.
 */
public class ContentBriefDTO {

    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

}
