package com.taltevo.rest.service_custom_protocol;

/**
 * A protocol the user agrees to: its name and the page that shows it.
 */
public class ProtocolScopeDTO {

    private String name;
    private String htmlUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
