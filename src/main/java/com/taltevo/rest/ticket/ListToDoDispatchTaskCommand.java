package com.taltevo.rest.ticket;

/**
 * Request for one page of the user's to-do dispatch tasks.
 */
public class ListToDoDispatchTaskCommand {

    /**
     * Anchor of the page; null for the first page.
     */
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
