package com.taltevo.rest.common;

/**
 * Action data of the official activity list entry.
 */
public class OfficialActivityActionData {

    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

}
