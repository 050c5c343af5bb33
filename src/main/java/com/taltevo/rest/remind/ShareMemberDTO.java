/*
 * Names one colleague a reminder is shared with: the userId, a sourceId and sourceName pair, and
 * an avatar string. Lists of it appear in RemindDTO, CreateRemindCommand and
 * RemindColleagueGroupDTO.
 */
package com.taltevo.rest.remind;

/**
 * A colleague a reminder is shared with.
 */
public class ShareMemberDTO {

    private Long userId;
    private Long sourceId;
    private String sourceName;
    private String contactAvatar;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

}
