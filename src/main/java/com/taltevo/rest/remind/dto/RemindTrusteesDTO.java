/*
 * Describes one trustee relation with an entry id, the organization it belongs to, and the target
 * user's uid, detail id, contact name and avatar; RemindFilterSettingResponse returns a list of
 * these. All fields are boxed values or strings, so any of them may be null.
 */
package com.taltevo.rest.remind.dto;

/**
 * A trustee relation: the target user whose reminders may be managed.
 */
public class RemindTrusteesDTO {

    private Long id;
    private Long organizationId;
    /**
     * The target user is identified both by targetUid and by targetDetailId, which are stored
     * independently.
     */
    private Long targetUid;
    private Long targetDetailId;
    private String targetContactName;
    /**
     * The avatar is kept as a plain string, with no format checked here.
     */
    private String targetAvatar;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public void setTargetContactName(String targetContactName) {
        this.targetContactName = targetContactName;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

}
