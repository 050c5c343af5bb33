/*
 * Carries one group and the current user's standing in it as a flat bean of nullable fields,
 * filled and read only through its getters and setters. Kind fields hold raw codes rather than
 * enum constants, so a reader turns them into constants with the matching fromCode method and must
 * handle the null that method returns for an unknown code. Each setter replaces its field outright
 * and each getter hands back the stored value, with no checks, copies or defaults.
 */
package com.taltevo.rest.group;

import java.util.List;

/**
 * A group (group chat, family, enterprise group or club) with the current user's membership in it.
 */
public class GroupDTO {

    private Long id;
    private String name;
    private String alias;
    /**
     * Byte flag read with GroupNameEmptyFlag.fromCode: 0 gives NO_EMPTY, 1 gives EMPTY, and null
     * or any other value gives null.
     */
    private Byte isNameEmptyBefore;
    /**
     * avatar and avatarUrl are stored independently, and setting one never updates the other.
     */
    private String avatar;
    private String avatarUrl;
    private String description;
    /**
     * DescriptionType.fromCode knows only code 1 (RICH_TEXT), so 0 or any other value maps to
     * null, just as null does.
     */
    private Byte descriptionType;
    private String descriptionUrl;
    /**
     * GroupDiscriminator.fromCode matches this string with equals, so case counts: group gives
     * GROUP, while Group gives null.
     */
    private String discriminator;
    /**
     * DiscussionGroupType.fromCode maps 1 to the family kind and 2 to the organization kind; any
     * other code gives null.
     */
    private Byte discussionGroupType;
    /**
     * ClubType.fromCode maps 0 to NORMAL and 1 to GUILD; null or any other code gives null.
     */
    private Byte clubType;
    /**
     * GroupPrivacy.fromCode maps 0 to PUBLIC and 1 to PRIVATE, so an unset field reads as null,
     * not as public.
     */
    private Byte privateFlag;
    private Long categoryId;
    private String tag;
    private Long crowdId;
    private Long orgId;
    private Long owningForumId;
    private String groupInfo;
    private String phoneNumber;
    /**
     * memberCount is boxed, so an unset count is null rather than 0.
     */
    private Long memberCount;
    private Long memberRole;
    /**
     * GroupMemberStatus gives codes 1 (WAITING_FOR_APPROVAL) and 2 (ACTIVE) but has no fromCode,
     * so compare this Byte to getCode() with equals; null means no status was set.
     */
    private Byte memberStatus;
    private String memberNickName;
    /**
     * The list reference is kept as passed, so later changes to the caller's list show through
     * getTopMembers; null and an empty list stay distinct.
     */
    private List<GroupChatMember> topMembers;
    private String shareUrl;
    private String scanJoinUrl;
    private String scanDownloadUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public void setIsNameEmptyBefore(Byte isNameEmptyBefore) {
        this.isNameEmptyBefore = isNameEmptyBefore;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getDescriptionType() {
        return descriptionType;
    }

    public void setDescriptionType(Byte descriptionType) {
        this.descriptionType = descriptionType;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public Byte getDiscussionGroupType() {
        return discussionGroupType;
    }

    public void setDiscussionGroupType(Byte discussionGroupType) {
        this.discussionGroupType = discussionGroupType;
    }

    public Byte getClubType() {
        return clubType;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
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

    public Long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(Long crowdId) {
        this.crowdId = crowdId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getOwningForumId() {
        return owningForumId;
    }

    public void setOwningForumId(Long owningForumId) {
        this.owningForumId = owningForumId;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public Long getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(Long memberRole) {
        this.memberRole = memberRole;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public List<GroupChatMember> getTopMembers() {
        return topMembers;
    }

    public void setTopMembers(List<GroupChatMember> topMembers) {
        this.topMembers = topMembers;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public void setScanJoinUrl(String scanJoinUrl) {
        this.scanJoinUrl = scanJoinUrl;
    }

    public String getScanDownloadUrl() {
        return scanDownloadUrl;
    }

    public void setScanDownloadUrl(String scanDownloadUrl) {
        this.scanDownloadUrl = scanDownloadUrl;
    }

}
