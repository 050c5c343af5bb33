/*
 * Holds a news flash group's config: a category id and a news count. Both are boxed, so null marks
 * an unset value rather than zero.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

/**
 * Instance config of a news flash group.
 */
public class NewsFlash {

    private Long categoryId;
    private Integer newsSize;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getNewsSize() {
        return newsSize;
    }

    public void setNewsSize(Integer newsSize) {
        this.newsSize = newsSize;
    }

}
