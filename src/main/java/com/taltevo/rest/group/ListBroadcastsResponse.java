package com.taltevo.rest.group;

/**
 * A page of broadcasts; only the total count is read.
 */
public class ListBroadcastsResponse {

    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
