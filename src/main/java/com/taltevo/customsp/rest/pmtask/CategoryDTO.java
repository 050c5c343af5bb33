/*
 * Describes one node of the repair category tree, and childrens nests further CategoryDTO nodes.
 * Depth is not limited here, and a leaf may have either a null list or an empty list.
 */
package com.taltevo.customsp.rest.pmtask;

import java.util.List;

/**
 * A repair task category; childrens holds its sub-categories.
 */
public class CategoryDTO {

    private Long id;
    private String name;
    private List<CategoryDTO> childrens;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryDTO> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<CategoryDTO> childrens) {
        this.childrens = childrens;
    }
}
