package com.taltevo.android.message.contacts.model;

/**
 * Header row of a section of the message contacts list.
 */
public class Section {
    private final int id;
    private final String title;

    public Section(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
