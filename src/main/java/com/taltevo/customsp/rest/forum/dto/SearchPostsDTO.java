/*
 * Carries one forum search request as plain mutable fields with getters and setters, and nothing
 * checks or defaults them. Each field is a boxed type, so an unset field is null rather than zero.
 * A caller must fill pageNo and pageSize itself, because nothing here supplies a first page or a
 * page size.
 */
package com.taltevo.customsp.rest.forum.dto;

/**
 * Searches one page of community forum posts. type is a PostsReviewTypeConfEnum code, orderBy a
 * PostsOrderByEnum code (null for the default order) and isFollow 1 limits to followed users.
 */
public class SearchPostsDTO {

    private Integer namespaceId;
    private Long communityId;
    private Long appId;
    private Long topicId;
    private Integer pageNo;
    private Integer pageSize;
    /**
     * Takes PostsReviewTypeConfEnum.getType() values. For example, VOTE.getType() gives 3, and ALL
     * gives 0, which does not filter by type. An Integer outside 0 to 3 is stored without
     * complaint.
     */
    private Integer type;
    /**
     * Compare it with PostsOrderByEnum.HOT.getCode(), which is "hot", by equals. orderByType has
     * no code table here, so its values are not constrained.
     */
    private String orderBy;
    private String orderByType;
    private Integer isFollow;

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

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderByType() {
        return orderByType;
    }

    public void setOrderByType(String orderByType) {
        this.orderByType = orderByType;
    }

    public Integer getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }
}
