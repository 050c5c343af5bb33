package com.taltevo.rest.ui.user;

/**
 * A brief of a content item in search results.
 */
public class ContentBriefDTO {

    private String router;
    /** Title the item is listed under. */
    private String subject;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
