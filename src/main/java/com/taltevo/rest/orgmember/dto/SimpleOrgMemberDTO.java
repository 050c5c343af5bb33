/*
 * Describes one organization member with two ids, a contact name, an avatar URL string and an
 * organization id. Each field is nullable and is set independently of the others.
 */
package com.taltevo.rest.orgmember.dto;

/**
 * Brief organization member: user id, member detail id, name, avatar and organization.
 */
public class SimpleOrgMemberDTO {

    /**
     * Both targetId and detailId are Long, so swapping them compiles without error; keep each id
     * in its own field.
     */
    private Long targetId;
    private Long detailId;
    private String contactName;
    private String userAvatarUrl;
    /**
     * Boxed id that stays null until set; the class does not check it against either member id.
     */
    private Long organizationId;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
