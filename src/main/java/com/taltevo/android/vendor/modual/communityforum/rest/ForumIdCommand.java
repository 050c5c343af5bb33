package com.taltevo.android.vendor.modual.communityforum.rest;

/**
 * Command naming one forum object (a post, a vote, a topic or a comment) by id, in the current
 * namespace, community and forum app.
 */
public class ForumIdCommand {

    private Long id;
    private Integer namespaceId;
    private Long communityId;
    private Long appId;

    public ForumIdCommand() {
    }

    public ForumIdCommand(Long id, Integer namespaceId, Long communityId, Long appId) {
        this.id = id;
        this.namespaceId = namespaceId;
        this.communityId = communityId;
        this.appId = appId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
