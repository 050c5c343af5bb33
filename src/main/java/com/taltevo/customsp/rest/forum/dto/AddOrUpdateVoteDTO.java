/*
 * Bundles the fields of one create-or-update call for a vote post: the post text, its deadline and
 * link, the list of choices and the voting rules. Every field is boxed or a string with a plain
 * getter and setter, so unset values stay null and nothing is validated or defaulted here.
 */
package com.taltevo.customsp.rest.forum.dto;

import java.util.List;

/**
 * Creates or updates a vote post in the community forum. addType 1 saves a draft and 2
 * publishes; endTime is the deadline in milliseconds; the is* flags are 0 or 1.
 */
public class AddOrUpdateVoteDTO {

    private Long id;
    private Long appId;
    private Long communityId;
    private Long createOrgId;
    /**
     * addType and status are separate Integer fields; this class does not derive one from the
     * other.
     */
    private Integer addType;
    private String title;
    private String content;
    private Long topicId;
    private Integer status;
    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so a deadline one day after time t in ms is
     * t + 86,400,000; a value given in seconds would be 1000 times too small.
     */
    private Long endTime;
    private String linkTitle;
    private String linkUrl;
    /**
     * The stored list is the caller's own; later additions to it show up here, and a null list
     * stays null.
     */
    private List<VoteItemDTO> itemList;
    /**
     * Integer code stored as given.
     */
    private Integer selectType;
    /**
     * isAnonymous, isRepeat and isWechatVote are Integer, so 0, 1 and null are three distinct
     * states; unboxing null throws NullPointerException.
     */
    private Integer isAnonymous;
    private Integer isRepeat;
    /**
     * Stored apart from isRepeat; this class does not clear it when isRepeat is 0.
     */
    private Integer repeatDayLimit;
    private Integer isWechatVote;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public List<VoteItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<VoteItemDTO> itemList) {
        this.itemList = itemList;
    }

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Integer getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(Integer isRepeat) {
        this.isRepeat = isRepeat;
    }

    public Integer getRepeatDayLimit() {
        return repeatDayLimit;
    }

    public void setRepeatDayLimit(Integer repeatDayLimit) {
        this.repeatDayLimit = repeatDayLimit;
    }

    public Integer getIsWechatVote() {
        return isWechatVote;
    }

    public void setIsWechatVote(Integer isWechatVote) {
        this.isWechatVote = isWechatVote;
    }
}
