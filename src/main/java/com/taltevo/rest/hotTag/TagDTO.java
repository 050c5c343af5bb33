package com.taltevo.rest.hotTag;

/**
 * A tag that can be put on posted content.
 */
public class TagDTO {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
