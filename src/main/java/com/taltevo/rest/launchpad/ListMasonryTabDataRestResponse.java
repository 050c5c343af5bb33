package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for a page of masonry tab items.
 */
public class ListMasonryTabDataRestResponse extends RestResponseBase {

    private ListMasonryTabDataResponse response;

    public ListMasonryTabDataResponse getResponse() {
        return response;
    }

    public void setResponse(ListMasonryTabDataResponse response) {
        this.response = response;
    }

}
