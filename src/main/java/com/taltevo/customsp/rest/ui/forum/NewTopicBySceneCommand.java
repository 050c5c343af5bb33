/*
 * Carries what a client sends to create, draft or update a forum topic: where it goes (scene,
 * forum, module, community, organization), what it says (subject, content, tags, attachments,
 * location), who may see it and sign-up limits. It is a plain bean; each setter stores its
 * argument and each getter returns it, with no checks across fields. Rules such as the order of
 * the quantity bounds, or the choice between one region and a region list, are left to whatever
 * reads the command. Every field is a wrapper or reference type and stays null until set.
 */
package com.taltevo.customsp.rest.ui.forum;

import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import java.util.List;

/**
 * Publishes a new topic or saves it as a draft, or updates an earlier post when oldId is set.
 * status 1 saves a draft and 2 publishes; visibility is set either as one region or as a list
 * of regions, with their VisibleRegionType code.
 */
public class NewTopicBySceneCommand {

    /**
     * When non-null, the command updates the post with this id instead of creating a new one, per
     * the class doc.
     */
    private Long oldId;
    private String sceneToken;
    private Long forumId;
    private Long forumEntryId;
    private Byte moduleType;
    private Long moduleCategoryId;
    private Long communityId;
    private Long currentOrgId;
    /**
     * Category ids held as Long, although the names lack an Id suffix.
     */
    private Long contentCategory;
    private Long actionCategory;
    private String subject;
    private String content;
    /**
     * Free-form string, with no enum tied to it here.
     */
    private String contentType;
    private String tag;
    private String targetTag;
    /**
     * Longitude and latitude are separate Doubles, and nothing keeps them both set or both null.
     */
    private Double longitude;
    private Double latitude;
    private Long embeddedAppId;
    /**
     * Raw JSON string for the embedded app; it is not parsed here.
     */
    private String embeddedJson;
    /**
     * Byte flag rather than boolean, so null, 0 and any other value are all storable.
     */
    private Byte isForwarded;
    /**
     * Uses the forum package's AttachmentDescriptor, not the relocation package class with the
     * same simple name.
     */
    private List<AttachmentDescriptor> attachments;
    private Byte privateFlag;
    /**
     * The region type code applies to either form of visibility; visibleRegionId holds one region
     * and visibleRegionIds a list, and both can be set at once here.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;
    private List<Long> visibleRegionIds;
    /**
     * Matched against MediaDisplayFlag codes, where NO is 0.
     */
    private Byte mediaDisplayFlag;
    private Byte hideSignUpCountFlag;
    /**
     * Sign-up bounds with no check that minQuantity is at most maxQuantity or that either is
     * positive; for example, min 10 with max 5 is stored as given.
     */
    private Integer maxQuantity;
    private Integer minQuantity;
    /**
     * Per the class doc, 1 saves a draft and 2 publishes; null and other values are accepted here
     * without checks.
     */
    private Byte status;

    public Long getOldId() {
        return oldId;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getForumEntryId() {
        return forumEntryId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Long getModuleCategoryId() {
        return moduleCategoryId;
    }

    public void setModuleCategoryId(Long moduleCategoryId) {
        this.moduleCategoryId = moduleCategoryId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getCurrentOrgId() {
        return currentOrgId;
    }

    public void setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public Byte getIsForwarded() {
        return isForwarded;
    }

    public void setIsForwarded(Byte isForwarded) {
        this.isForwarded = isForwarded;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public List<Long> getVisibleRegionIds() {
        return visibleRegionIds;
    }

    public void setVisibleRegionIds(List<Long> visibleRegionIds) {
        this.visibleRegionIds = visibleRegionIds;
    }

    public Byte getMediaDisplayFlag() {
        return mediaDisplayFlag;
    }

    public void setMediaDisplayFlag(Byte mediaDisplayFlag) {
        this.mediaDisplayFlag = mediaDisplayFlag;
    }

    public Byte getHideSignUpCountFlag() {
        return hideSignUpCountFlag;
    }

    public void setHideSignUpCountFlag(Byte hideSignUpCountFlag) {
        this.hideSignUpCountFlag = hideSignUpCountFlag;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
