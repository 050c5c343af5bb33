/*
 * Request bean naming a namespace and the entry category whose activity categories are listed;
 * both fields are wrapper types and stay null until set.
 */
package com.taltevo.customsp.rest.ui.activity;

/**
 * Lists the activity categories of an activity entry.
 */
public class ListActivityCategoryCommand {

    private Integer namespaceId;
    /**
     * Long id of the category, whereas the namespace id is an Integer.
     */
    private Long categoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
