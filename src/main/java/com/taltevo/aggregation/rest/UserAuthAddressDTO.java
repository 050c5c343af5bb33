package com.taltevo.aggregation.rest;

import java.sql.Timestamp;

/**
 * An address (organization or community) the user is related to, as cached by the app.
 */
public class UserAuthAddressDTO {

    /**
     * Describes one related address through plain accessors. Fields for an organization (member
     * status and count, platform and manager flags, extra info) sit beside fields for a community
     * (id, names, type) in the same object. Every field is boxed, a string or an object reference,
     * so each starts as null. No setter checks, converts or copies its input.
     */
    private Long id;
    private String avatarUrl;
    private String name;
    private String displayName;
    /**
     * Stored as a raw Byte, not as UserAuthAddressType; the getter does no mapping, so callers
     * compare the codes themselves.
     */
    private Byte userAuthAddressType;
    private Byte memberStatus;
    /**
     * Boxed Integer, so null when no count was set rather than 0.
     */
    private Integer memberNum;
    private Byte workPlatformFlag;
    private Byte userIsManage;
    private String capitalPinyin;
    /**
     * Returned by reference; null when no extra info was set.
     */
    private OrganizationExtraInfoDTO organizationExtraInfo;
    private Integer namespaceId;
    /**
     * Nothing here clears the organization fields when these community fields are filled, or the
     * reverse.
     */
    private Long communityId;
    private String communityName;
    private String communityAliasName;
    private Byte communityType;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so changing it
     * through that result changes this DTO too.
     */
    private Timestamp applyTime;
    private Byte operatorFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Byte getUserAuthAddressType() {
        return userAuthAddressType;
    }

    public void setUserAuthAddressType(Byte userAuthAddressType) {
        this.userAuthAddressType = userAuthAddressType;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Integer getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(Integer memberNum) {
        this.memberNum = memberNum;
    }

    public Byte getWorkPlatformFlag() {
        return workPlatformFlag;
    }

    public void setWorkPlatformFlag(Byte workPlatformFlag) {
        this.workPlatformFlag = workPlatformFlag;
    }

    public Byte getUserIsManage() {
        return userIsManage;
    }

    public void setUserIsManage(Byte userIsManage) {
        this.userIsManage = userIsManage;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }

    public OrganizationExtraInfoDTO getOrganizationExtraInfo() {
        return organizationExtraInfo;
    }

    public void setOrganizationExtraInfo(OrganizationExtraInfoDTO organizationExtraInfo) {
        this.organizationExtraInfo = organizationExtraInfo;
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

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityAliasName() {
        return communityAliasName;
    }

    public void setCommunityAliasName(String communityAliasName) {
        this.communityAliasName = communityAliasName;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Timestamp getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Timestamp applyTime) {
        this.applyTime = applyTime;
    }

    public Byte getOperatorFlag() {
        return operatorFlag;
    }

    public void setOperatorFlag(Byte operatorFlag) {
        this.operatorFlag = operatorFlag;
    }
}
