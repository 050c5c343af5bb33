/*
 * Carries the input for creating a group chat as four nullable boxed fields that a caller fills
 * through setters and reads back through getters. No field is checked or defaulted here, so a
 * field left unset stays null.
 */
package com.taltevo.rest.group;

/**
 * Command to create a group chat.
 */
public class CreateGroupCommand {

    private Integer namespaceId;
    private Byte privateFlag;
    private Long crowdId;
    /**
     * DiscussionGroupType.fromCode turns 1 or 2 into a constant, and turns null or any other value
     * into null.
     */
    private Byte discussionGroupType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(Long crowdId) {
        this.crowdId = crowdId;
    }

    public Byte getDiscussionGroupType() {
        return discussionGroupType;
    }

    public void setDiscussionGroupType(Byte discussionGroupType) {
        this.discussionGroupType = discussionGroupType;
    }

}
