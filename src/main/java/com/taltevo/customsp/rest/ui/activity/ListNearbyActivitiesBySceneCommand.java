/*
 * Request bean for a paged query of activities near a scene. It holds a scene token, two category
 * filters, a tag, a scope and a page anchor, each stored and returned unchanged with no checks.
 */
package com.taltevo.customsp.rest.ui.activity;

/**
 * Lists one page of activities near the current scene. scope is an activity location scope code.
 */
public class ListNearbyActivitiesBySceneCommand {

    /**
     * Token for the current scene; the other fields only narrow the list within that scene.
     */
    private String sceneToken;
    private Long categoryId;
    /**
     * Separate from categoryId, so the two category filters can be set together or alone.
     */
    private Long contentCategoryId;
    private String tag;
    /**
     * Byte code rather than an enum, so any value, or null, is accepted here.
     */
    private Byte scope;
    /**
     * Paging is by a Long anchor, not by a page number; this command has no page size field.
     */
    private Long pageAnchor;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getContentCategoryId() {
        return contentCategoryId;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
