/*
 * Carries the fields of one create-or-update call for a short post as boxed values and strings
 * with plain accessors. Nothing here checks addType, requires content, or ties linkTitle to
 * linkUrl.
 */
package com.taltevo.customsp.rest.forum.dto;

import java.util.List;

/**
 * Creates or updates a dynamic (short post) in the community forum. addType 1 saves a draft
 * and 2 publishes; a null id creates a new post.
 */
public class AddOrUpdateDynamicDTO {

    private Long id;
    private Long appId;
    private Long communityId;
    private Long createOrgId;
    /**
     * Integer, not an enum: a value other than 1 or 2 is stored without complaint.
     */
    private Integer addType;
    private String content;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so later changes
     * to it reach this object.
     */
    private List<String> imgList;
    /**
     * linkTitle and linkUrl are stored independently; either can be set without the other.
     */
    private String linkTitle;
    private String linkUrl;
    /**
     * A separate Long from id; setting one does not affect the other.
     */
    private Long topicId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public Integer getAddType() {
        return addType;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
