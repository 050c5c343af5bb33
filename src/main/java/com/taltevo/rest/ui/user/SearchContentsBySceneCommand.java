/*
 * A request bean for a paged content search: a keyword within a scene, optionally narrowed by
 * content type and by community, layout or group ids, with a page anchor and page size for paging.
 * Every field is null until set, and nothing here checks them.
 */
package com.taltevo.rest.ui.user;

/**
 * Command to search contents in the current scene, one page at a time.
 */
public class SearchContentsBySceneCommand {

    private String sceneToken;
    private String keyword;
    private String contentType;
    private Long communityId;
    private Long layoutId;
    private Long groupId;
    /**
     * This has the same Long type as the nextPageAnchor in each search result group, so a value
     * returned there can be set here to ask for the following page.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
