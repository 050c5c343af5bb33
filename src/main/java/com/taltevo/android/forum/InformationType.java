package com.taltevo.android.forum;

/**
 * A category posts can be filtered by: its id (0 for all posts) and its display name.
 */
public class InformationType {

    private long type;
    private String name;

    public InformationType() {
    }

    public InformationType(long type, String name) {
        this.type = type;
        this.name = name;
    }

    /** Id of the category; 0 stands for all categories. */
    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
