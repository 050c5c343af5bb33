package com.taltevo.rest.user;

/**
 * Business handler of a smart card, with its title and data.
 */
public class SmartCardHandler {

    private String title;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
