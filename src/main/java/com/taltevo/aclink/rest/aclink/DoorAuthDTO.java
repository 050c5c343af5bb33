/*
 * Mutable record of one door authorization: door identity, type and method, status, password
 * codes, validity window and count, the grantee's contact details and a notice flag. Accessors are
 * plain and unchecked, so every field may be null, and toString gives a JSON-style rendering for
 * logs.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A door authorization, with its password information for password doors.
 */
public class DoorAuthDTO {

    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private String ownerName;
    /**
     * DoorAuthType codes are 0 FOREVER, 1 TEMPERATE and 2 LINGLING_VISITOR, with no fromCode;
     * compare via DoorAuthType.X.getCode().equals(authType) so that a null field gives false
     * instead of throwing.
     */
    private Byte authType;
    private String authMethod;
    /**
     * DoorAuthStatus defines 0 as INVALID and 1 as VALID; any other byte, or null, matches neither
     * constant.
     */
    private Byte status;
    /**
     * codeStatus is a separate Byte from status, so the authorization state and the password state
     * are read independently.
     */
    private Byte codeStatus;
    /**
     * newCode and oldCode are both held as given; nothing here derives one from the other or
     * clears oldCode when newCode changes.
     */
    private String newCode;
    private String oldCode;
    private Long validFromMs;
    /**
     * validFromMs and validEndMs are not checked against each other; validAuthAmount is a separate
     * Integer that stays null when never set.
     */
    private Long validEndMs;
    private Integer validAuthAmount;
    private String nickname;
    /**
     * areaCode and phone are kept as separate, unparsed Strings.
     */
    private String areaCode;
    private String phone;
    private String description;
    private Byte notice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Byte codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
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

    public Integer getValidAuthAmount() {
        return validAuthAmount;
    }

    public void setValidAuthAmount(Integer validAuthAmount) {
        this.validAuthAmount = validAuthAmount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getNotice() {
        return notice;
    }

    public void setNotice(Byte notice) {
        this.notice = notice;
    }

    /**
     * Overrides Object.toString so that logging yields StringHelper.toJsonString output rather
     * than the class name and hash.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
