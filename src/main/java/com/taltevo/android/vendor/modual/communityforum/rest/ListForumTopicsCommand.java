/*
 * Holds the parameters of a topic list request: which namespace, community and forum app, which
 * type of topic, and which page. It pages by page number and size, whereas ForumCommentListCommand
 * pages by an anchor taken from the previous reply.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

/**
 * Command of the topic list: one page of the topics of a type.
 */
public class ListForumTopicsCommand {

    /**
     * All fields are boxed and start null, so a field the caller never sets stays null rather than
     * 0.
     */
    private Integer namespaceId;
    private Long communityId;
    private Long appId;
    private Integer type;
    private Integer pageNo;
    private Integer pageSize;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
