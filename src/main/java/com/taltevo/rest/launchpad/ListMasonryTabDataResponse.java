/*
 * Holds one page of masonry tab items together with the anchor for fetching the next page.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

/**
 * A page of masonry tab items.
 */
public class ListMasonryTabDataResponse {

    private List<MasonryTabDataDTO> list;
    /**
     * Boxed, so it can be null when unset; nothing in the class ties its value to the list.
     */
    private Long nextPageAnchor;

    public List<MasonryTabDataDTO> getList() {
        return list;
    }

    public void setList(List<MasonryTabDataDTO> list) {
        this.list = list;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

}
