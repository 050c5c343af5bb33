/*
 * Describes one conversation partner, identified by target id and type, with display data and
 * per-session settings. It is the payload of the session info response and the element type of the
 * blacklist response. All fields start null and setters store values unchanged.
 */
package com.taltevo.rest.user;

import com.taltevo.message.rest.notification.MutePartitionDTO;

import java.util.List;

/**
 * Session info of a message target: name, avatar, group alias and flags, mute and blacklist flags
 * and mute periods.
 */
public class MessageSessionInfoDTO {

    private Long targetId;
    private String targetType;
    private String name;
    private String alias;
    private String avatar;
    private String messageType;
    /**
     * These flags are nullable Byte values rather than booleans, so readers must treat null as
     * unset. The code gives no fixed set of values for them.
     */
    private Byte muteFlag;
    private Byte blackFlag;
    /**
     * Although its name starts with "is", this field is a Byte, so its accessor is
     * getIsNameEmptyBefore rather than a boolean-style getter.
     */
    private Byte isNameEmptyBefore;
    private Byte groupChatFlag;
    /**
     * Mute periods from the message notification package. The list reference is shared with
     * callers of the getter.
     */
    private List<MutePartitionDTO> mutePartitions;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }

    public Byte getBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(Byte blackFlag) {
        this.blackFlag = blackFlag;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public void setIsNameEmptyBefore(Byte isNameEmptyBefore) {
        this.isNameEmptyBefore = isNameEmptyBefore;
    }

    public Byte getGroupChatFlag() {
        return groupChatFlag;
    }

    public void setGroupChatFlag(Byte groupChatFlag) {
        this.groupChatFlag = groupChatFlag;
    }

    public List<MutePartitionDTO> getMutePartitions() {
        return mutePartitions;
    }

    public void setMutePartitions(List<MutePartitionDTO> mutePartitions) {
        this.mutePartitions = mutePartitions;
    }
}
