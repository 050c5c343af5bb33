/*
 * Request bean for the official activity list; it has the same fields as the nearby activity
 * command except contentCategoryId, each stored and returned unchanged.
 */
package com.taltevo.customsp.rest.ui.activity;

/**
 * Lists one page of official activities for the current scene.
 */
public class ListOfficialActivitiesBySceneCommand {

    private String sceneToken;
    private Long categoryId;
    private String tag;
    private Byte scope;
    /**
     * Paging is by a Long anchor, with no page size field; null when unset.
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
