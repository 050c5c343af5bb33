/*
 * Describes one selected target as mutable fields: an organization id, a select type string, a
 * source id and source type, a member detail id, a display name and an avatar string. No field is
 * checked here, and none is derived from another.
 */
package com.taltevo.rest.organization_v6;

/**
 * User or variable selected as a target, for example of a reminder.
 */
public class UserSelectionDTO {

    private Long organizationId;
    /**
     * Accepts any string, including null; the class puts no limit on the values it may hold.
     */
    private String selectType;
    /**
     * Set independently of sourceTypeA; the class does not keep the id and its type consistent
     * with each other.
     */
    private Long sourceIdA;
    private String sourceTypeA;
    private Long orgMemberDetailId;
    /**
     * The display name and the avatar string are stored exactly as given, with no formatting or
     * fallback.
     */
    private String selectionName;
    private String userAvatar;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public Long getSourceIdA() {
        return sourceIdA;
    }

    public void setSourceIdA(Long sourceIdA) {
        this.sourceIdA = sourceIdA;
    }

    public String getSourceTypeA() {
        return sourceTypeA;
    }

    public void setSourceTypeA(String sourceTypeA) {
        this.sourceTypeA = sourceTypeA;
    }

    public Long getOrgMemberDetailId() {
        return orgMemberDetailId;
    }

    public void setOrgMemberDetailId(Long orgMemberDetailId) {
        this.orgMemberDetailId = orgMemberDetailId;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
