/*
 * Mutable request body for granting a visitor a temporary authorization on a door or group,
 * carrying contact details, a validity window and free text. All fields are unchecked wrappers or
 * Strings, so null means the caller left it unset, and toString gives a JSON-style dump for logs.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Creates a temporary authorization for a visitor on one door or door group.
 */
public class CreateDoorVisitorCommand {

    private Byte groupType;
    /**
     * areaCode travels separately from phone; neither is parsed or validated here.
     */
    private String areaCode;
    private String phone;
    private Long doorId;
    private Integer namespaceId;
    private String userName;
    /**
     * validFromMs and validEndMs are stored as given; no check here keeps the end after the start.
     */
    private Long validFromMs;
    private Long validEndMs;
    private String organization;
    private String description;

    public Byte getGroupType() {
        return groupType;
    }

    public void setGroupType(Byte groupType) {
        this.groupType = groupType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces Object.toString so that log lines carry StringHelper.toJsonString output instead of
     * the class name and hash.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
