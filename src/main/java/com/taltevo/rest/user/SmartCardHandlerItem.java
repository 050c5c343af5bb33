package com.taltevo.rest.user;

/**
 * Item of a smart card, as shown under the card.
 */
public class SmartCardHandlerItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
