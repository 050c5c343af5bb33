/*
 * Wraps the top category nodes in a field named requests. Each node nests its children through
 * CategoryDTO.childrens.
 */
package com.taltevo.customsp.rest.pmtask;

import java.util.List;

/**
 * The tree of repair task categories.
 */
public class ListTaskCategoriesResponse {

    private List<CategoryDTO> requests;

    public List<CategoryDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<CategoryDTO> requests) {
        this.requests = requests;
    }
}
