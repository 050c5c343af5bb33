/*
 * Query for one page of the current user's keys, filtered by keyword and namespace, with a Byte
 * supportTempAuth setting.
 */
package com.taltevo.aclink.rest.aclink.key;

/**
 * Lists, page by page, the keys of the current user.
 */
public class ListUserKeysCommand {

    /**
     * This class has no page size field, unlike ListAlarmCommand; only the anchor is set.
     */
    private Long pageAnchor;
    private String keyword;
    private Integer namespaceId;
    /**
     * A raw Byte; the same field name and type also appear on UserKeyDTO.
     */
    private Byte supportTempAuth;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getSupportTempAuth() {
        return supportTempAuth;
    }

    public void setSupportTempAuth(Byte supportTempAuth) {
        this.supportTempAuth = supportTempAuth;
    }
}
