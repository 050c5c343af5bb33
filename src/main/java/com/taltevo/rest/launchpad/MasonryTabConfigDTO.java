package com.taltevo.rest.launchpad;

/**
 * A masonry tab: its title and the request (path and JSON parameters) that loads its items.
 */
public class MasonryTabConfigDTO {

    private String title;
    private String request;
    private String requestParam;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

}
