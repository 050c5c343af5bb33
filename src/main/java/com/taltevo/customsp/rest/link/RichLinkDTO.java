package com.taltevo.customsp.rest.link;

/**
 * A rich link sent as a chat message.
 */
public class RichLinkDTO {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
